/*
 * Holds one redirect URL string; instances with the same URL compare equal.
 */
package app.graphql

data class OnCheckoutSessionStripe(
    val redirectUrl: String
)
