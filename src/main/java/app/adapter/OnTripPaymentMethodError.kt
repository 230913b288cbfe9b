/*
 * Holds a payment error code with an optional expiry and last4.
 */
package app.adapter

import app.input.PaymentErrorCode

data class OnTripPaymentMethodError(
    val paymentErrorCode: PaymentErrorCode,
    val expiredAt: String?,
    val last4: String?,
)
