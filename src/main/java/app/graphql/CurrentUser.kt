/*
 * Holds the current user's paginated invoices from a query response.
 */
package app.graphql

data class CurrentUser(
    val paginatedInvoices: PaginatedInvoices
)
