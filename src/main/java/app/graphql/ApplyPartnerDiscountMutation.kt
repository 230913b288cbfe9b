/*
 * Models the Apollo GraphQL mutation that applies a partner discount to an order. It holds the
 * three variables, writes them to JSON in serializeVariables, and reports the id, document text
 * and name for the runtime to send. The response is parsed by ApplyPartnerDiscountAdapter into
 * ApplyPartnerDiscountData. Per the document, that data is either an Order selected through
 * fragments or a PartnerDiscountError with its message and code. equals and hashCode cover the
 * same three variables, so they stay consistent.
 */
package app.graphql

import app.graphql.adapter.ApplyPartnerDiscountAdapter
import app.input.PartnerId2 as PartnerId
import app.input.PartnerMilanATMInput
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * Apply partner discount to an order. milanATMInput is optional: only an Optional.Present<*> value is sent, any
 * other Optional omits the variable. The document declares $milanATMInput nullable, so omission is
 * allowed.
 */
class ApplyPartnerDiscountMutation(
  public val orderId: String,
  public val partnerId: PartnerId,
  public val milanATMInput: Optional<PartnerMilanATMInput?>,
) : Mutation<ApplyPartnerDiscountData> {
  // Operation id (document hash).
  override fun id(): String = OPERATION_ID

  // Operation document.
  override fun document(): String = OPERATION_DOCUMENT

  // Operation name.
  override fun name(): String = OPERATION_NAME

  // Writes the mutation variables; milanATMInput only when present.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The document declares $orderId as ID!, which is written through StringAdapter as a plain
    // JSON string.
    writer.name("orderId")
    StringAdapter.toJson(writer, customScalarAdapters, orderId)
    writer.name("partnerId")
    // The variable carries partnerId's rawValue, written straight to the writer rather than
    // through an adapter.
    writer.value(partnerId.rawValue)
    if (milanATMInput is Optional.Present) {
      writer.name("milanATMInput")
      // present() unwraps the Optional.Present, and nullable() lets a Present(null) be written as
      // an explicit JSON null. An Absent value never reaches this line, so the key is left out
      // instead.
      SponsorAdapter.partnerMilanATMInput.obj(false).nullable().present().toJson(writer, customScalarAdapters, milanATMInput)
    }
  }

  // Adapter for the response data.
  override fun adapter(): Adapter<ApplyPartnerDiscountData> = ApplyPartnerDiscountAdapter.obj(false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApplyPartnerDiscountMutation) return false
    if (orderId != other.orderId) return false
    if (partnerId != other.partnerId) return false
    // The Optional wrapper's own equals decides this, so an omitted input and a present one need not
    // compare equal.
    if (milanATMInput != other.milanATMInput) return false
    return true
  }

  /**
   * Any field added to equals must also be folded in here with the same 31-multiplier scheme, or
   * equal mutations could hash differently.
   */
  override fun hashCode(): Int {
    var result = orderId.hashCode()
    result = 31 * result + partnerId.hashCode()
    result = 31 * result + milanATMInput.hashCode()
    return result
  }

  /**
   * milanATMInput prints as the Optional wrapper's own text, not just the inner input.
   */
  override fun toString(): String = """ApplyPartnerDiscountMutation(orderId=$orderId, partnerId=$partnerId, milanATMInput=$milanATMInput)"""

  companion object {
    public const val OPERATION_ID: String =
        "28df20109f6911ad420af215f14620bbd43383e9a1e59749dcf5f59511b1a638"


    /**
     * Four concatenated strings form one document. The operation spreads subscriptionOrderFields,
     * which in turn spreads orderLinesFields and discountFields, so all three fragments must stay
     * appended.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation ApplyPartnerDiscount(${'$'}orderId: ID!, ${'$'}partnerId: PartnerId!, ${'$'}milanATMInput: PartnerMilanATMInput) { applyPartnerDiscount(orderId: ${'$'}orderId, partnerId: ${'$'}partnerId, milanATMInput: ${'$'}milanATMInput) { __typename ... on Order { __typename ...subscriptionOrderFields } ... on PartnerDiscountError { message errorCode } } }" +
        "  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }" +
        "  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }" +
        "  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"

    public const val OPERATION_NAME: String = "ApplyPartnerDiscount"
  }

    /**
     * Describes the response root as a field named data of type Mutation.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
