/*
 * Mutation data holding the nullable disableSubscription result; toString prints it as Data(...).
 */
package app.graphql

import app.adapter.Subscription2
import com.apollographql.apollo3.api.Mutation


data class DisableSubscriptionData(
    val disableSubscription: Subscription2?,
) : Mutation.Data {
    override fun toString(): String = "Data(disableSubscription=$disableSubscription)"
}
