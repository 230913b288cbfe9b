package app.graphql

import app.graphql.adapter.ApplyDiscountCodeMutationAdapter

/**
 * Applies a discount code to an order. The result is either the Order with subscriptionOrderFields
 * or a DiscountCodeError with message and errorCode.
 */
data class ApplyDiscountCodeMutation(
    val orderId: String,
    val code: String
) : D4.y_2 {
    override fun b(): String {
        return "ed36e1c099beda0cf338f078fbef3653f699243dc319ec2281e196ee624a12ca"
    }

    override fun c(): String {
        // subscriptionOrderFields spreads orderLinesFields and discountFields, so both must stay
        // defined alongside it in this text.
        return "mutation ApplyDiscountCode(\$orderId: ID!, \$code: String!) { applyDiscountCode(orderId: \$orderId, code: \$code) { __typename ... on Order { __typename ...subscriptionOrderFields } ... on DiscountCodeError { message errorCode } } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"
    }

    override fun e(): String {
        return "ApplyDiscountCode"
    }

    override fun a(): D4.A_2 {
        return D4.c_2.b(ApplyDiscountCodeMutationAdapter, false)
    }

    /**
     * orderId and code are both required in the operation, so both are always written. Their names
     * must match the $ variables in c().
     */
    override fun d(
        writer: H4.e_2,
        customScalarAdapters: D4.m_2
    ) {
        writer.p0("orderId")
        // One string adapter is reused, since the ID and String variables are both Kotlin strings.
        val stringAdapter = D4.c_2.a
        stringAdapter.a(writer, customScalarAdapters, orderId)
        writer.p0("code")
        stringAdapter.a(writer, customScalarAdapters, code)
    }
}
