package app.adapter

import app.input.RemoteInvoiceStatus

/**
 * ... on InvoiceTrip { token status }
 */
data class TokenStatus(
    val token: String,
    val status: RemoteInvoiceStatus,
)
