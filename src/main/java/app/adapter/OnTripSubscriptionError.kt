/*
 * Holds a subscription error code plus the non-null subscriptionId it concerns.
 */
package app.adapter

import app.input.SubscriptionErrorCode

data class OnTripSubscriptionError(
    val subscriptionErrorCode: SubscriptionErrorCode,
    val subscriptionId: String,
)
