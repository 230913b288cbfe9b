package app.graphql

/**
 * PlaceSubscriptionOrderMutation's placeSubscriptionOrder, the union that SubscriptionOrder reads.
 */
typealias PlaceSubscriptionOrder = graphql.ItemPricingAdapter
