package app.profile.payments

/** Whether a payment section or card banner is shown; it is hidden for progress while a payment runs. */
enum class PaymentSectionVisibility { HIDDEN, VISIBLE, HIDDEN_FOR_PROGRESS }
