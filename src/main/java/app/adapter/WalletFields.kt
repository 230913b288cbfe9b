package app.adapter

/**
 * The fragment walletFields on UserWallet.
 */
data class WalletFields(
    val enabled: Boolean,
    val balance: Double,
    val currency: String,
)
