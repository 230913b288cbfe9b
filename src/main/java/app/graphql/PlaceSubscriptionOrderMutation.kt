/*
 * Defines the PlaceSubscriptionOrder mutation, whose only variable is productId.
 * serializeVariables writes that variable into the request, and PlaceSubscriptionOrderAdapter
 * parses the reply. The reply is either an Order, read through subscriptionOrderFields with its
 * order lines and discounts, or a SubscriptionOrderError with message and errorCode. As a data
 * class, two instances are equal when their productId matches.
 */
package app.graphql

import app.graphql.adapter.PlaceSubscriptionOrderAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class PlaceSubscriptionOrderMutation(val productId: String) : Mutation<PlaceSubscriptionOrderData> {
    override fun name() = "PlaceSubscriptionOrder"
    override fun id() = "5bf9ede19b4a722ca8d286bae3ae1ab000b0e2d3acc03921cb8dae8f6d2b6319"
    /**
     * Discount amounts come as absolute or relative variants, and both select only amount. In the
     * reply, __typename is what distinguishes the two.
     */
    override fun document() = "mutation PlaceSubscriptionOrder(\$productId: ID!) { " +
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

    override fun adapter(): Adapter<PlaceSubscriptionOrderData> = PlaceSubscriptionOrderAdapter.obj(false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The name must match the $productId placeholder, and the ID! value is sent as a JSON
        // string. No object is opened here, so the caller supplies the enclosing variables object.
        writer.name("productId")
        StringAdapter.toJson(writer, customScalarAdapters, productId)
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
