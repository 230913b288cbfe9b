/*
 * Describes the ApplyDiscountCode GraphQL mutation for Apollo. It carries an order id and a code,
 * writes them as the variables orderId and code, and parses the reply through
 * ApplyDiscountCodeMutationAdapter. The reply is a union: either an Order read through the
 * subscriptionOrderFields fragment, or a DiscountCodeError with message and errorCode.
 */
package app.graphql

import app.graphql.adapter.ApplyDiscountCodeMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class ApplyDiscountCodeMutation(
    val orderId: String,
    val code: String
) : Mutation<ApplyDiscountCodeData> {
    override fun id(): String {
        return "ed36e1c099beda0cf338f078fbef3653f699243dc319ec2281e196ee624a12ca"
    }

    override fun document(): String {
        // The backslash escapes stop Kotlin from interpolating, so the server receives GraphQL
        // variables such as $orderId and $code. These names must match the keys written in
        // serializeVariables.
        return "mutation ApplyDiscountCode(\$orderId: ID!, \$code: String!) { applyDiscountCode(orderId: \$orderId, code: \$code) { __typename ... on Order { __typename ...subscriptionOrderFields } ... on DiscountCodeError { message errorCode } } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"
    }

    override fun name(): String {
        return "ApplyDiscountCode"
    }

    override fun adapter(): Adapter<ApplyDiscountCodeData> {
        return ApplyDiscountCodeMutationAdapter.obj(false)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("orderId")
        val stringAdapter = StringAdapter
        // orderId is declared ID! in the document but is written as a plain JSON string, which is
        // how GraphQL ID values are sent.
        stringAdapter.toJson(writer, customScalarAdapters, orderId)
        writer.name("code")
        stringAdapter.toJson(writer, customScalarAdapters, code)
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
