package app.profile.payments

/** The card step the orders screen's pay-off waits on: adding a card, changing it, or none. */
enum class CardAction {
    CARD_ADD,
    CHANGE_CARD,
    UNDEFINED,
}
