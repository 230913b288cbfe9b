/*
 * One page of wallet charges, held in a mutable ArrayList.
 */
package app.graphql

data class WalletTransactionsPage(
    val rows: ArrayList<Charge>,
)
