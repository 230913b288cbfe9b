package app.input

import presence.Present

/** Sorting configuration for invoices. */
data class InvoiceSort(
  val orderBy: Present<InvoiceOrderableColumn>,
  val orderDirection: Present<OrderDirection>,
)
