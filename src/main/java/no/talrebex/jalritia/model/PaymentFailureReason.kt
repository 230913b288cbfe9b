/*
 * Converts a remote payment FailureReason into the app's PaymentFailureReason, with one branch for
 * each remote value it recognizes.
 */
package no.talrebex.jalritia.model

import app.input.FailureReason

enum class PaymentFailureReason {
    INSUFFICIENT_FUNDS,
    CARD_EXPIRED,
    INVALID_AMOUNT,
    FRAUDULENT,
    UNKNOWN,
    PROCESSING_ERROR,
    CARD_BLACKLISTED,
    NO_PAYMENT_METHOD;

    companion object {
        fun fromRemote(paymentFailureReason: FailureReason): PaymentFailureReason {
            // Remote values with no branch of their own fall through to else and map to UNKNOWN,
            // so an unexpected server value never throws here.
            return when (paymentFailureReason) {
                FailureReason.insufficient_funds -> INSUFFICIENT_FUNDS
                FailureReason.card_expired -> CARD_EXPIRED
                FailureReason.invalid_amount -> INVALID_AMOUNT
                FailureReason.fraudulent -> FRAUDULENT
                FailureReason.processing_error -> PROCESSING_ERROR
                FailureReason.card_blacklisted -> CARD_BLACKLISTED
                FailureReason.no_payment_method -> NO_PAYMENT_METHOD
                else -> UNKNOWN
            }
        }
    }
}
