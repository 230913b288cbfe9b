/*
 * Result of creating a phone verification: a __typename plus three nullable alternative branches.
 */
package app.graphql

data class CreatePhoneVerification(

    val __typename: String,
    val onPhoneVerification: OnPhoneVerification?,
    val onPhoneVerificationError: ErrorModel?,
    val onPhoneVerificationRateLimit: MessageWithTtl?

)
