/*
 * Pairs the source of a wallet error with its text.
 */
package no.talrebex.jalritia.model

data class WalletError(
    val source: WalletErrorSource,
    val errorText: String,
)
