package app.graphql

import app.adapter.OrderInfoFields

/**
 * One order row of paginatedOrders, carrying the orderInfoFields fragment.
 */
data class TypedObject(
    val typename: String,
    val orderInfoFields: OrderInfoFields,
)
