/*
 * Exception carrying a payment intent error's message and error code, built from the remote
 * OnPaymentIntentError fragment so callers can branch on errorCode.
 */
package no.talrebex.jalritia.model

import app.adapter.OnPaymentIntentError
import app.input.PaymentIntentErrorCode as GestaltType

class PaymentIntentServerError(message: String, val errorCode: GestaltType) :
    RuntimeException(message) {

    companion object {
        fun from(error: OnPaymentIntentError): PaymentIntentServerError {
            return PaymentIntentServerError(error.message, error.errorCode)
        }
    }
}
