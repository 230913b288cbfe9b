package app.graphql

import D4.A_2
import D4.c_2
import D4.m_2
import D4.y_2
import H4.e_2
import app.graphql.adapter.PlaceSubscriptionOrderAdapter

data class PlaceSubscriptionOrderMutation(val productId: String) : y_2 {
    override fun e() = "PlaceSubscriptionOrder"
    override fun b() = "5bf9ede19b4a722ca8d286bae3ae1ab000b0e2d3acc03921cb8dae8f6d2b6319"
    /**
     * The result is either an Order or a SubscriptionOrderError. discountFields is used both per
     * order line and for the whole order.
     */
    override fun c() = "mutation PlaceSubscriptionOrder(\$productId: ID!) { " +
        "placeSubscriptionOrder(productId: \$productId) { " +
        "__typename " +
        "... on Order { __typename ...subscriptionOrderFields } " +
        "... on SubscriptionOrderError { message errorCode } } " +
        "}  " +
        "fragment discountFields on Discount { discountAmount { " +
        "__typename " +
        "... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } " +
        "totalAmountDiscounted code partner { id } }  " +
        "fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  " +
        "fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"

    override fun a(): A_2 = c_2.b(PlaceSubscriptionOrderAdapter, false)

    override fun d(writer: e_2, customScalarAdapters: m_2) {
        // The name is written before the value and must match $productId in the document.
        writer.p0("productId")
        c_2.a.a(writer, customScalarAdapters, productId)
    }
}
