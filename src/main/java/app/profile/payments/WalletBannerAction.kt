package app.profile.payments

/** A tap on the wallet banner's primary or secondary button. */
enum class WalletBannerAction {
    Primary,
    Secondary,
}
