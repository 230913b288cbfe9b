/*
 * A typename plus an authentication result or a phone-verification error, both nullable.
 */
package app.graphql

data class VerifyPhoneCodeAndAuthenticate(
    val typename: kotlin.String,
    val authenticationResult: AuthenticationResult?,
    val onPhoneVerificationError: OnPhoneVerificationError?,
)
