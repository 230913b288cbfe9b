/*
 * Current user carrying non-null paginated orders as a RowsResult; toString prints CurrentUser.
 */
package app.graphql

data class CurrentUser4(
    val paginatedOrders: RowsResult
) {
    override fun toString(): String = "CurrentUser(paginatedOrders=$paginatedOrders)"
}
