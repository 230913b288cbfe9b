package app.profile.payments

/** What the payment banner's action does: pay what is due, pay off failed orders, or add or change the card. */
enum class PaymentAction { UNDEFINED, PAY_NOW, PAYOFF, ADD_CARD, CHANGE_CARD }
