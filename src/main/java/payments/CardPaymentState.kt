package payments

import app.profile.payments.PaymentSectionVisibility

/** Whether the invoices' card banner offers to change the stored card. */
enum class CardPaymentState { UNDEFINED, CHANGE_CARD }

typealias Visibility = PaymentSectionVisibility
