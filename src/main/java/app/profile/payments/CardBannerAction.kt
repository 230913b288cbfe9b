package app.profile.payments

/** A tap on the payment card banner: its primary (add or change) or secondary (remove) button. */
enum class CardBannerAction {
    Add,
    Remove,
}
