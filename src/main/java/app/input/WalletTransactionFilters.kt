package app.input

import com.apollographql.apollo3.api.Optional


/** Filters for wallet transactions. */
data class WalletTransactionFilters(
  val types: Optional<List<WalletTransactionType?>?>
)
