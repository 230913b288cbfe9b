package graphql

import app.graphql.OnOrderSubscriptionFields

/**
 * placeSubscriptionOrder's union: an Order with subscriptionOrderFields, or a SubscriptionOrderError.
 */
data class ItemPricingAdapter(
    val typename: String,
    val order: OnOrderSubscriptionFields?,
    val error: SubscriptionOrderError?,
)
