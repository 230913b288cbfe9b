/*
 * Carries only the typename string of this payment provider variant.
 */
package app.graphql

data class PayexPaymentProvider(
    val typename: String,
)
