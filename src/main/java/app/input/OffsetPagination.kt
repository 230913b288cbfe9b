package app.input

import com.apollographql.apollo3.api.Optional


/** Pagination options for offset-based queries. */
data class OffsetPagination(
  val limit: Optional<Int>,
  val offset: Optional<Int>,
)
