/*
 * Wraps the current user's paginated wallet transactions; toString prints it under the CurrentUser
 * label.
 */
package app.graphql

data class CurrentUserWalletTransactions(
    val paginatedWalletTransactions: PaginatedWalletTransactions
) {
    override fun toString() = "CurrentUser(paginatedWalletTransactions=$paginatedWalletTransactions)"
}
