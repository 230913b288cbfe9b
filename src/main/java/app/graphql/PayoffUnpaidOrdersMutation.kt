/*
 * Models an Apollo mutation without variables that pays off unpaid orders. Only the id, document
 * and name are sent, and PayoffUnpaidOrdersAdapter parses the response into
 * PayoffUnpaidOrdersData. Because the class has no state, every instance is equal to every other.
 */
package app.graphql

import app.graphql.adapter.PayoffUnpaidOrdersAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class PayoffUnpaidOrdersMutation() : Mutation<PayoffUnpaidOrdersData> {
  // Operation id (document hash).
  override fun id(): String = OPERATION_ID

  // Operation document.
  override fun document(): String = OPERATION_DOCUMENT

  // Operation name.
  override fun name(): String = OPERATION_NAME

  // The mutation has no variables to write.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  // Adapter for the response data.
  override fun adapter(): Adapter<PayoffUnpaidOrdersData> = PayoffUnpaidOrdersAdapter.obj(false)

  /**
   * Equality requires the exact runtime class, so a subclass instance is not equal. For null,
   * javaClass is null and the result is false.
   */
  override fun equals(other: Any?): Boolean = other?.javaClass == PayoffUnpaidOrdersMutation::class.java

  /**
   * Every instance gets the same hash, taken from the class object, which agrees with equals
   * treating all instances as equal.
   */
  override fun hashCode(): Int = PayoffUnpaidOrdersMutation::class.hashCode()

  companion object {
    public const val OPERATION_ID: String =
        "bec5da252cae5f0b53c365242a2c3d565d7876e945a75b422f606a488109e991"


    // The operation spreads orderInfoFields, so that fragment's text must remain appended to the
    // operation.
    public val OPERATION_DOCUMENT: String =
        "mutation PayoffUnpaidOrders { payoffUnpaidOrders { __typename ...orderInfoFields } }" +
        "  fragment orderInfoFields on Order { token amount type status completedAt availablePaymentMethods discount { totalAmountDiscounted } }"

    public const val OPERATION_NAME: String = "PayoffUnpaidOrders"
  }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
