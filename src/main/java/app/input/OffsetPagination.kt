package app.input

import optional.OptionalValue

/** Pagination options for offset-based queries. */
data class OffsetPagination(
  val limit: OptionalValue<Int>,
  val offset: OptionalValue<Int>,
)
