package app.graphql

import app.graphql.adapter.RevokeDiscountCodeAdapter

data class RevokeDiscountCodeMutation(
    val orderId: String
) : D4.y_2 {

  // Operation id
  public override fun b(): String = OPERATION_ID

  // Operation document
  public override fun c(): String = OPERATION_DOCUMENT

  // Operation name
  public override fun e(): String = OPERATION_NAME

  // Writes the variables
  public override fun d(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2
  ) {
    // orderId is a required ID!, so it is always written under the $orderId key.
    writer.p0("orderId")
    D4.c_2.a.a(writer, customScalarAdapters, orderId)
  }

  // Adapter for the response data
  public override fun a(): D4.A_2 = D4.c_2.b(RevokeDiscountCodeAdapter, false)

  public companion object {
    public const val OPERATION_ID: String =
        "fff7e132c970548d124c56afb9ca331e5a90c9052fe5e0bc8383a9b2115ff9eb"

    // subscriptionOrderFields spreads orderLinesFields, and both spread discountFields, so all
    // three fragments must be sent together.
    public const val OPERATION_DOCUMENT: String =
        "mutation RevokeDiscountCode(\$orderId: ID!) { revokeDiscountCode(orderId: \$orderId) { __typename ...subscriptionOrderFields } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"

    public const val OPERATION_NAME: String = "RevokeDiscountCode"
  }
}
