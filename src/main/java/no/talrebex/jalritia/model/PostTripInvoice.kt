package no.talrebex.jalritia.model

import app.adapter.TokenStatus

/** The invoice a finished trip is billed on. */
data class PostTripInvoice(
    val token: String,
    val status: InvoiceStatus,
) : PaymentDocument {
    companion object {
        fun fromRemote(invoice: TokenStatus) = PostTripInvoice(invoice.token, InvoiceStatus.fromRemote(invoice.status))
    }
}
