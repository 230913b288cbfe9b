package app.input

import optional.OptionalValue
import presence.Absent
import presence.Present

/** Query options for paginated queries. */
data class QueryOptions(
  val page: Present<PageOptions?>,
  val perPage: OptionalValue<Int> = Absent,
  val order: OptionalValue<OrderDirections?> = Absent,
  val orderBy: OptionalValue<String> = Absent,
  val showDeleted: OptionalValue<Boolean> = Absent,
)
