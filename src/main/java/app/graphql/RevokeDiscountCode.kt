/*
 * Result of revoking a discount: its __typename plus the SubscriptionOrderFields fragment data.
 */
package app.graphql

import app.adapter.SubscriptionOrderFields

data class RevokeDiscountCode(
    val __typename: String,
    val subscriptionOrderFields: SubscriptionOrderFields
)
