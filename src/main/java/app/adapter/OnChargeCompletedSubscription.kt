/*
 * Wraps a single non-null Subscription2 value and nothing else.
 */
package app.adapter

data class OnChargeCompletedSubscription(
    val subscription: Subscription2
)
