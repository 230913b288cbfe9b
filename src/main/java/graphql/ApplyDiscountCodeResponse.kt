package graphql

import app.graphql.OnDiscountCodeError
import app.graphql.OnOrderSubscriptionFields

/**
 * applyDiscountCode's union: an Order with subscriptionOrderFields, or a DiscountCodeError.
 */
data class ApplyDiscountCodeResponse(
    val typename: String,
    val onOrder: OnOrderSubscriptionFields?,
    val onDiscountCodeError: OnDiscountCodeError?,
)
