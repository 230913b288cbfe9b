/*
 * Holds one payment-completion check result: the response's __typename plus four nullable
 * branches, for completed, pending, failed and postponed outcomes. toString labels typeName as
 * __typename.
 */
package app.graphql

data class CheckPaymentCompletion(
    val typeName: String,
    val onAsyncProcessCompleted: OnAsyncProcessCompleted?,
    val onAsyncProcessCompletionPending: OnAsyncProcessCompletionPending?,
    val onAsyncProcessFailed: OnAsyncProcessFailed?,
    val onAsyncProcessCompletionPostponed: OnAsyncProcessCompletionPostponed?,
) {
    override fun toString(): String =
        "CheckPaymentCompletion(__typename=$typeName, onAsyncProcessCompleted=$onAsyncProcessCompleted" +
            ", onAsyncProcessCompletionPending=$onAsyncProcessCompletionPending, onAsyncProcessFailed=$onAsyncProcessFailed" +
            ", onAsyncProcessCompletionPostponed=$onAsyncProcessCompletionPostponed)"
}
