/*
 * Payment confirmation data for one invoice: its id, cost text and card mask.
 */
package app.profile.payments

data class SingleInvoicePaymentConfirmationEvent(
    val invoiceId: String?,
    val formattedCost: String?,
    val cardMask: String
)
