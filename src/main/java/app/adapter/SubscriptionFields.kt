/*
 * activeFrom, activeTo and status return validFrom, validTo and state unchanged; both dates may be
 * null, while the status never is.
 */
package app.adapter

import app.graphql.TripEndData
import app.input.RemoteSubscriptionStatus
import java.util.Date

/**
 * The fragment subscriptionFields on ProductSubscription.
 */
data class SubscriptionFields(
    val id: String,
    val systemId: String,
    val state: RemoteSubscriptionStatus,
    val validFrom: Date?,
    val validTo: Date?,
    val product: TripEndData?,
) {
    val activeFrom: Date? get() = validFrom
    val activeTo: Date? get() = validTo
    val status: RemoteSubscriptionStatus get() = state
}
