package graphql

import types.OrderErrorCode

/**
 * `... on SubscriptionOrderError { message errorCode }` of placeSubscriptionOrder.
 */
data class SubscriptionOrderError(
    val message: String,
    val errorCode: OrderErrorCode,
)
