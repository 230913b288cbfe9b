package app.graphql

import com.apollographql.apollo3.api.Mutation


/**
 * Callers must handle a null disableSubscription in the response.
 */
data class DisableSubscriptionData(
    val disableSubscription: DisableSubscription?,
) : Mutation.Data {
    override fun toString(): String = "Data(disableSubscription=$disableSubscription)"
}
