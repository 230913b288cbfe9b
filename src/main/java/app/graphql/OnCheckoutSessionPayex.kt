/*
 * Holds one redirect URL string, with value equality from the data class.
 */
package app.graphql

data class OnCheckoutSessionPayex(
    val redirectUrl: String
)
