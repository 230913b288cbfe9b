/*
 * Holds an Order's __typename and its subscriptionOrderFields fragment; toString labels the value
 * OnOrder.
 */
package app.graphql

import app.adapter.SubscriptionOrderFields

data class OnOrderSubscriptionFields(
    val typename: String,
    val subscriptionOrderFields: SubscriptionOrderFields
) {
    override fun toString(): String {
        return "OnOrder(__typename=$typename, subscriptionOrderFields=$subscriptionOrderFields)"
    }
}
