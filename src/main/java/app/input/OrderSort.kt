package app.input

import com.apollographql.apollo3.api.Optional

/**
 * The GraphQL input OrderSort ($sortParams of PaginatedOrders).
 */
data class OrderSort(
  val orderBy: Optional<String?> = Optional.Absent,
  val orderDirection: Optional<OrderDirection?> = Optional.Absent,
)
