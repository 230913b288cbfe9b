/*
 * Holds the payment card text and two visibility flags for display.
 */
package app.purchase

import messages.AlertMessage

data class PaymentCardViewState(
    val paymentCardText: AlertMessage,
    val showUseDifferentCard: Boolean,
    val showPaymentCardLabel: Boolean
)
