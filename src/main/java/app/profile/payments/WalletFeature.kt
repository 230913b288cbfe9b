package app.profile.payments

/** What a button of the wallet banner does. */
enum class WalletFeature {
    WALLET_ENABLE,
    WALLET_TOP_UP,
    WALLET_DISABLE,
}
