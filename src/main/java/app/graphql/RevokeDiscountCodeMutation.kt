/*
 * Describes the RevokeDiscountCode GraphQL mutation for one order. It supplies a fixed id,
 * document and name, writes orderId as its only variable, and parses the response into
 * RevokeDiscountCodeData with RevokeDiscountCodeAdapter. Because it is a data class, equality
 * follows orderId.
 */
package app.graphql

import app.graphql.adapter.RevokeDiscountCodeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class RevokeDiscountCodeMutation(
    val orderId: String
) : Mutation<RevokeDiscountCodeData> {

  // Operation id
  public override fun id(): String = OPERATION_ID

  // Operation document
  public override fun document(): String = OPERATION_DOCUMENT

  // Operation name
  public override fun name(): String = OPERATION_NAME

  // Writes the variables
  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters
  ) {
    // The key matches the $orderId variable, which the document declares as ID!, so it is written
    // on every call.
    writer.name("orderId")
    StringAdapter.toJson(writer, customScalarAdapters, orderId)
  }

  // Adapter for the response data
  public override fun adapter(): Adapter<RevokeDiscountCodeData> = RevokeDiscountCodeAdapter.obj(false)

  public companion object {
    public const val OPERATION_ID: String =
        "fff7e132c970548d124c56afb9ca331e5a90c9052fe5e0bc8383a9b2115ff9eb"

    // The fragments nest. subscriptionOrderFields pulls in orderLinesFields, and both the order
    // and each order line use discountFields. In discountFields the amount is either an
    // AbsoluteDiscountAmount or a RelativeDiscountAmount, told apart by __typename.
    public const val OPERATION_DOCUMENT: String =
        "mutation RevokeDiscountCode(\$orderId: ID!) { revokeDiscountCode(orderId: \$orderId) { __typename ...subscriptionOrderFields } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"

    public const val OPERATION_NAME: String = "RevokeDiscountCode"
  }

    /**
     * Root field named data, of type Mutation, built without any selections.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
