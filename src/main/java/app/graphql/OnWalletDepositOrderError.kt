/*
 * Holds two strings, message and description, compared by value.
 */
package app.graphql

data class OnWalletDepositOrderError(
    val message: String,
    val description: String
)
