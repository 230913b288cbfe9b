/*
 * A PaymentResult case holding one AlertMessage; data class equality compares only that message.
 */
package app.profile.payments

import messages.AlertMessage

data class ShowToastEvent(val formattedText: AlertMessage) : PaymentResult()
