package app.graphql

import app.adapter.PaginationInfoFields

/**
 * rows is untyped, so each element must be checked and cast before use.
 */
data class PaginatedInvoices(
    val typeName: String,
    val rows: List<Any>,
    val paginationInfoFields: PaginationInfoFields,
) {
    override fun toString(): String =
        "PaginatedInvoices(__typename=$typeName, rows=$rows, paginationInfoFields=$paginationInfoFields)"
}
