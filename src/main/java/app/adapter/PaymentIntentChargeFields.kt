/*
 * Holds a response's __typename together with four nullable nested results, at most all of them
 * set at once as far as the type allows; the custom toString lists all five fields and prints null
 * for any that are absent.
 */
package app.adapter

data class PaymentIntentChargeFields(
    val __typename: String,
    val onChargeCompleted: OnChargeCompleted?,
    val onChargeCompletedSubscription: OnChargeCompletedSubscription?,
    val onConfirmationSessionStripe: OnConfirmationSessionStripe?,
    val onPaymentIntentError: OnPaymentIntentError?,
) {
    override fun toString(): String =
        "PaymentIntentChargeFields(__typename=$__typename, onChargeCompleted=$onChargeCompleted" +
            ", onChargeCompletedSubscription=$onChargeCompletedSubscription, onConfirmationSessionStripe=$onConfirmationSessionStripe" +
            ", onPaymentIntentError=$onPaymentIntentError)"
}
