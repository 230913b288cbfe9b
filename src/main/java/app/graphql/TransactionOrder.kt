package app.graphql

import app.input.OrderStatus
import app.input.OrderType

/** The order behind a wallet transaction: order { type status token }. */
data class TransactionOrder(
    val orderType: OrderType,
    val status: OrderStatus?,
    val token: String?,
)
