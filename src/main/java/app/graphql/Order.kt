package app.graphql

/**
 * `... on Order { __typename ...subscriptionOrderFields }` of applyPartnerDiscount.
 */
typealias Order = OnOrderSubscriptionFields
