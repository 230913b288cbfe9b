/*
 * Pairs a __typename with nested SubscriptionFields; subscription is a read-only alias for
 * subscriptionFields, and toString labels the type Subscription.
 */
package app.adapter

data class Subscription2(
    val typename: String,
    val subscriptionFields: SubscriptionFields,
) {
    val subscription: SubscriptionFields get() = subscriptionFields

    override fun toString(): String =
        "Subscription(__typename=$typename, subscriptionFields=$subscriptionFields)"
}
