package app.input

import com.apollographql.apollo3.api.Optional


/** Sorting configuration for invoices. */
data class InvoiceSort(
  val orderBy: Optional.Present<InvoiceOrderableColumn>,
  val orderDirection: Optional.Present<OrderDirection>,
)
