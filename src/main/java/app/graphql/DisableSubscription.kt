/*
 * Pairs a response's __typename with its subscription fields; toString labels typeName as
 * __typename.
 */
package app.graphql

import app.adapter.SubscriptionFields

data class DisableSubscription(
    val typeName: String,
    val subscriptionFields: SubscriptionFields,
) {
    override fun toString(): String = "DisableSubscription(__typename=$typeName, subscriptionFields=$subscriptionFields)"
}
