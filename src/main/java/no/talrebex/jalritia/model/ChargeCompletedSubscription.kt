/*
 * Holds a completed charge that produced a subscription. Its companion returns a mapper that turns
 * a remote payment-intent charge into a PaymentIntentCharge result or throws.
 */
package no.talrebex.jalritia.model

import app.adapter.PaymentIntentChargeFields
import logging.AppLog

data class ChargeCompletedSubscription(
    val subscription: Subscription,
) : PaymentIntentCharge() {
    companion object {
        /**
         * Returns a lambda rather than mapping directly, so the mapping can be passed wherever a
         * function value is expected.
         */
        fun handlePaymentIntentChargeResponse() =
            { paymentIntentCharge: PaymentIntentChargeFields ->
                if (paymentIntentCharge.onChargeCompleted != null) {
                    ChargeCompleted
                } else if (paymentIntentCharge.onChargeCompletedSubscription != null) {
                    ChargeCompletedSubscription(
                        subscription = Subscription.from(paymentIntentCharge.onChargeCompletedSubscription.subscription.subscription)
                    )
                } else if (paymentIntentCharge.onConfirmationSessionStripe != null) {
                    ConfirmationSessionStripe(
                        redirectUrl = paymentIntentCharge.onConfirmationSessionStripe.redirectUrl,
                    )
                } else if (paymentIntentCharge.onPaymentIntentError != null) {
                    // A server payment-intent error is thrown rather than returned, so callers of
                    // the lambda must be ready to catch it.
                    throw PaymentIntentServerError.from(paymentIntentCharge.onPaymentIntentError)
                } else {
                    // Any other shape is logged with its type name and reported as a generic
                    // platform error.
                    AppLog.logger.i(
                        "Unknown response type: ${paymentIntentCharge.__typename}"
                    )
                    throw UipPlatformError(
                        UipPlatformError.ServerErrorCode.ERR_GENERIC
                    )
                }
            }
    }
}
