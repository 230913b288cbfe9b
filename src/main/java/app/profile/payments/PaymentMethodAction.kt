package app.profile.payments

/** What a button of the payment card banner does. */
enum class PaymentMethodAction {
    CARD_ADD,
    CARD_CHANGE,
    CARD_DELETE,
}
