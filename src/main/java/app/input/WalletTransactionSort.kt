package app.input

import com.apollographql.apollo3.api.Optional

/**
 * The GraphQL input WalletTransactionSort ($sortParams of WalletTransactions).
 */
data class WalletTransactionSort(
  val orderBy: Optional<String?> = Optional.Absent,
  val orderDirection: Optional<OrderDirection?> = Optional.Absent,
)
