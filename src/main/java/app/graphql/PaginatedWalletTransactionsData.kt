/*
 * Wraps a required paginatedWalletTransactions value from the server response.
 */
package app.graphql

data class PaginatedWalletTransactionsData(
    val paginatedWalletTransactions: PaginatedWalletTransactions,
)
