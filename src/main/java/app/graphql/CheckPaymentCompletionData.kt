package app.graphql


/**
 * Unlike most Data types here, checkPaymentCompletion is never null.
 */
data class CheckPaymentCompletionData(
    val checkPaymentCompletion: CheckPaymentCompletion,
) : GraphQLOperation.OperationData {
    override fun toString(): String = "Data(checkPaymentCompletion=$checkPaymentCompletion)"
}
