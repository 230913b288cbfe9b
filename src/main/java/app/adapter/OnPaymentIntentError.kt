/*
 * Pairs a non-null message with a PaymentIntentErrorCode value.
 */
package app.adapter

import app.input.PaymentIntentErrorCode

data class OnPaymentIntentError(
    val message: String,
    val errorCode: PaymentIntentErrorCode
)
