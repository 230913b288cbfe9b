/*
 * Event data for a payment confirmation: cost text, which may be null, and card mask.
 */
package app.profile.payments

data class BulkInvoicePaymentConfirmationEvent(
    val formattedCost: String?,
    val cardMask: String
)
