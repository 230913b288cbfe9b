package app.input

import com.apollographql.apollo3.api.Optional


/** Query options for paginated queries. */
data class QueryOptions(
  val page: Optional.Present<PageOptions?>,
  val perPage: Optional<Int> = Optional.Absent,
  val order: Optional<OrderDirections?> = Optional.Absent,
  val orderBy: Optional<String> = Optional.Absent,
  val showDeleted: Optional<Boolean> = Optional.Absent,
)
