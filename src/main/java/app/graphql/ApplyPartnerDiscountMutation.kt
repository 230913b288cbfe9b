package app.graphql

import D4.A_2
import D4.E_2
import D4.c_2
import D4.m_2
import D4.y_2
import H4.e_2
import H5.K0_2
import app.graphql.adapter.ApplyPartnerDiscountAdapter
import app.input.PartnerId
import app.input.PartnerMilanATMInput
import app.input.adapter.InputAdapters

/**
 * Apply partner discount to an order. milanATMInput is optional: only an E_2 value is sent, any
 * other K0_2 omits the variable. The document declares $milanATMInput nullable, so omission is
 * allowed.
 */
class ApplyPartnerDiscountMutation(
  public val orderId: String,
  public val partnerId: PartnerId,
  public val milanATMInput: K0_2<PartnerMilanATMInput?>,
) : y_2 {
  // Operation id (document hash).
  override fun b(): String = OPERATION_ID

  // Operation document.
  override fun c(): String = OPERATION_DOCUMENT

  // Operation name.
  override fun e(): String = OPERATION_NAME

  // Writes the mutation variables; milanATMInput only when present.
  override fun d(writer: e_2, customScalarAdapters: m_2) {
    // Variable keys must match $orderId, $partnerId and $milanATMInput in OPERATION_DOCUMENT.
    writer.p0("orderId")
    c_2.a.a(writer, customScalarAdapters, orderId)
    writer.p0("partnerId")
    // partnerId goes out as its rawValue, with no custom scalar adapter.
    writer.w(partnerId.rawValue)
    if (milanATMInput is E_2) {
      writer.p0("milanATMInput")
      c_2.c(c_2.a(c_2.b(InputAdapters.partnerMilanATMInput, false))).d(writer, customScalarAdapters, milanATMInput)
    }
  }

  // Adapter for the response data.
  override fun a(): A_2<*> = c_2.b(ApplyPartnerDiscountAdapter, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApplyPartnerDiscountMutation) return false
    if (orderId != other.orderId) return false
    if (partnerId != other.partnerId) return false
    // The K0_2 wrapper's own equals decides this, so an omitted input and a present one need not
    // compare equal.
    if (milanATMInput != other.milanATMInput) return false
    return true
  }

  override fun hashCode(): Int {
    var result = orderId.hashCode()
    result = 31 * result + partnerId.hashCode()
    result = 31 * result + milanATMInput.hashCode()
    return result
  }

  override fun toString(): String = """ApplyPartnerDiscountMutation(orderId=$orderId, partnerId=$partnerId, milanATMInput=$milanATMInput)"""

  companion object {
    /**
     * Tied to OPERATION_DOCUMENT. Any edit to the document text needs a matching id.
     */
    public const val OPERATION_ID: String =
        "28df20109f6911ad420af215f14620bbd43383e9a1e59749dcf5f59511b1a638"


    /**
     * The result is either Order or PartnerDiscountError, picked by __typename. Every fragment
     * spread is defined here, including discountFields, which both orderLinesFields and
     * subscriptionOrderFields use.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation ApplyPartnerDiscount(${'$'}orderId: ID!, ${'$'}partnerId: PartnerId!, ${'$'}milanATMInput: PartnerMilanATMInput) { applyPartnerDiscount(orderId: ${'$'}orderId, partnerId: ${'$'}partnerId, milanATMInput: ${'$'}milanATMInput) { __typename ... on Order { __typename ...subscriptionOrderFields } ... on PartnerDiscountError { message errorCode } } }" +
        "  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }" +
        "  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }" +
        "  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"

    public const val OPERATION_NAME: String = "ApplyPartnerDiscount"
  }
}
