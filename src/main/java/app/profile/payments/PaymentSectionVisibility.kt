package app.profile.payments

/** Whether a payment section or card banner is shown. */
enum class PaymentSectionVisibility { HIDDEN, VISIBLE }
