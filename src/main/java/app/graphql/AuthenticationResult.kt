/*
 * Pairs a JWT string with the user fragment returned alongside it.
 */
package app.graphql

data class AuthenticationResult(
    val jwt: String,
    val user: TypenameFragmentWithDevice,
)
