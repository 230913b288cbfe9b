package app.graphql

import app.adapter.PaginationInfoFields

/**
 * One page of invoices; each row is a trip invoice or a fine.
 */
data class PaginatedInvoices(
    val typeName: String,
    val rows: List<InvoiceRow>,
    val paginationInfoFields: PaginationInfoFields,
) {
    override fun toString(): String =
        "PaginatedInvoices(__typename=$typeName, rows=$rows, paginationInfoFields=$paginationInfoFields)"
}
