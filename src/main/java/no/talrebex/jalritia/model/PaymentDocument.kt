/*
 * Picks a payment document from a remote order-or-trip: an order wins and becomes a PostTripOrder,
 * else an invoice trip becomes a PostTripInvoice, else null.
 */
package no.talrebex.jalritia.model

import app.adapter.OrderOrTrip

interface PaymentDocument {
    companion object {
        fun fromRemote(paymentDocument: OrderOrTrip): PaymentDocument? {
            return if (paymentDocument.order != null) PostTripOrder.from(
                paymentDocument.order.paymentData
            )
            else if (paymentDocument.invoiceTrip != null) PostTripInvoice.fromRemote(
                paymentDocument.invoiceTrip
            )
            else null
        }
    }
}
