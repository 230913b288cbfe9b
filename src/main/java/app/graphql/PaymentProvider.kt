/*
 * Holds a type name plus nullable Payex and Stripe branches of a payment provider.
 */
package app.graphql

data class PaymentProvider(
    val __typename: String,
    val onPaymentProviderPayex: PayexPaymentProvider?,
    val onPaymentProviderStripe: OnPaymentProviderStripe?,
)
