/*
 * Holds a wallet's enabled flag, currency and balance, copied by from out of the account in a
 * remote account balance.
 */
package no.talrebex.jalritia.model

import app.adapter.AccountBalance

data class Wallet(
    val enabled: Boolean,
    val currency: String,
    val balance: Double,
) {
    companion object {
        fun from(wallet: AccountBalance) = wallet.account.let {
            Wallet(it.enabled, it.currency, it.balance)
        }
    }
}
