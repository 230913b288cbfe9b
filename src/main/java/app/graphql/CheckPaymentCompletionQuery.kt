/*
 * Describes the query that asks how an order's payment stands. The answer is a union of four
 * outcomes: completed with a time, pending with a delay before asking again, failed with a reason,
 * or postponed with retry details. The order id is the only variable and is always written.
 * CheckPaymentCompletionAdapter reads the result inside the root object opened by obj(false).
 */
package app.graphql

import app.graphql.adapter.CheckPaymentCompletionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Where the payment of an order stands.
 */
data class CheckPaymentCompletionQuery(val orderId: String) : Query<CheckPaymentCompletionData> {
    /**
     * Apollo uses this id to identify the operation, so it belongs with the document text below.
     */
    override fun id(): String = "b685d73d3693447517ce50e9bd40701f1c9876e91d4412d4fe9d9f10fa6f5424"

    override fun document(): String =
        "query CheckPaymentCompletion(\$orderId: ID!) { checkPaymentCompletion(orderId: \$orderId) { __typename ... on AsyncProcessCompleted { completedAt } ... on AsyncProcessCompletionPending { checkAfterMilliseconds } ... on AsyncProcessFailed { paymentFailureReason } ... on AsyncProcessCompletionPostponed { scheduledAt retry { scheduledAt scheduledIn attempt attemptsAmount paymentFailureReason } } } }"

    override fun name(): String = "CheckPaymentCompletion"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("orderId")
        // The ID! variable maps to a non-null String, which is written as a plain JSON string.
        StringAdapter.toJson(writer, customScalarAdapters, orderId)
    }

    /**
     * obj(false) opens the root object before CheckPaymentCompletionAdapter reads its fields and
     * closes it afterwards.
     */
    override fun adapter(): Adapter<CheckPaymentCompletionData> = CheckPaymentCompletionAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
