/*
 * Checkout session result with its __typename and optional Payex and Stripe session variants.
 */
package app.graphql

data class PayOrderCheckout(
    val __typename: String,
    val onCheckoutSessionPayex: OnCheckoutSessionPayex?,
    val onCheckoutSessionStripe: OnCheckoutSessionStripe?
)
