/*
 * Wraps the non-null checkPaymentCompletion result as Apollo query data.
 */
package app.graphql


data class CheckPaymentCompletionData(
    val checkPaymentCompletion: CheckPaymentCompletion,
) : com.apollographql.apollo3.api.Query.Data {
    override fun toString(): String = "Data(checkPaymentCompletion=$checkPaymentCompletion)"
}
