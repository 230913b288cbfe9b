/*
 * Charge result, holding a type name and the paymentIntentChargeFields fragment data.
 */
package app.graphql

import app.adapter.PaymentIntentChargeFields

data class PayInvoiceCharge(
    val typename: String,
    val paymentIntentChargeFields: PaymentIntentChargeFields,
)
