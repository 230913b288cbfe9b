/*
 * Pairs an invoice token with its remote invoice status.
 */
package app.adapter

import app.input.RemoteInvoiceStatus

data class OnInvoiceTrip(
  val token: String,
  val status: RemoteInvoiceStatus,
)
