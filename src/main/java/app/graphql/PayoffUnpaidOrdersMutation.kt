package app.graphql

import D4.A_2
import D4.c_2
import D4.m_2
import D4.y_2
import H4.e_2
import app.graphql.adapter.PayoffUnpaidOrdersAdapter

class PayoffUnpaidOrdersMutation() : y_2 {
  // Operation id (document hash).
  override fun b(): String = OPERATION_ID

  // Operation document.
  override fun c(): String = OPERATION_DOCUMENT

  // Operation name.
  override fun e(): String = OPERATION_NAME

  // The mutation has no variables to write.
  override fun d(writer: e_2, customScalarAdapters: m_2) {
  }

  // Adapter for the response data.
  override fun a(): A_2<*> = c_2.b(PayoffUnpaidOrdersAdapter, false)

  /**
   * With no state, any two instances are equal. Comparing javaClass makes null and every other
   * class unequal.
   */
  override fun equals(other: Any?): Boolean = other?.javaClass == PayoffUnpaidOrdersMutation::class.java

  /**
   * A fixed per-class hash, consistent with the stateless equals.
   */
  override fun hashCode(): Int = PayoffUnpaidOrdersMutation::class.hashCode()

  companion object {
    public const val OPERATION_ID: String =
        "bec5da252cae5f0b53c365242a2c3d565d7876e945a75b422f606a488109e991"


    // The fragment is appended because the mutation spreads ...orderInfoFields. Dropping it leaves
    // the spread undefined.
    public val OPERATION_DOCUMENT: String =
        "mutation PayoffUnpaidOrders { payoffUnpaidOrders { __typename ...orderInfoFields } }" +
        "  fragment orderInfoFields on Order { token amount type status completedAt availablePaymentMethods discount { totalAmountDiscounted } }"

    public const val OPERATION_NAME: String = "PayoffUnpaidOrders"
  }
}
