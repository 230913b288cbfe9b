/*
 * Pairs __typename with walletFields; account is simply another name for balance.
 */
package app.adapter

/**
 * wallet { __typename ...walletFields }
 */
data class AccountBalance(
    val typename: String,
    val balance: WalletFields,
) {
    val account: WalletFields get() = balance
}
