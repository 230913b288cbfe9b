package app.graphql


/**
 * Callers must handle a null disableSubscription in the response.
 */
data class DisableSubscriptionData(
    val disableSubscription: DisableSubscription?,
) : GraphQLOperation.OperationData {
    override fun toString(): String = "Data(disableSubscription=$disableSubscription)"
}
