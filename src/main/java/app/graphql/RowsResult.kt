package app.graphql

import app.adapter.PaginationInfoFields

/**
 * One page of the user's orders (paginatedOrders), with the paginationInfoFields fragment.
 */
data class RowsResult(
    val typename: String,
    val rows: List<TypedObject>,
    val pagination: PaginationInfoFields,
)
