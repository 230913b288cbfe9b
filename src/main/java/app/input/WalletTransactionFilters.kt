package app.input

import optional.OptionalValue

/** Filters for wallet transactions. */
data class WalletTransactionFilters(
  val types: OptionalValue<List<WalletTransactionType?>?>
)
