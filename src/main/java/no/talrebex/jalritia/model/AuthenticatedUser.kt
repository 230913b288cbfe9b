/*
 * Builds an AuthenticatedUser from the phone-code login result, or throws when the result holds no
 * authentication.
 */
package no.talrebex.jalritia.model

import app.graphql.VerifyPhoneCodeAndAuthenticate

data class AuthenticatedUser(val user: User, val token: String) {
    companion object {
        fun from(loginResult: VerifyPhoneCodeAndAuthenticate): AuthenticatedUser {
            val authentication = loginResult.authentication
            // Authentication takes precedence, so if it is present any error field is ignored.
            if (authentication != null) {
                return AuthenticatedUser(
                    user = User.from(authentication.user.user),
                    token = authentication.token
                )
            } else {
                val error = loginResult.error
                // Without authentication, a verification error becomes a PhoneVerificationError
                // with its mapped code. With neither present, a generic UipPlatformError is
                // thrown, so from never returns null.
                if (error != null)
                    throw PhoneVerificationError(PhoneVerificationErrorCode.fromRemote(error.errorCode))
                else
                    throw UipPlatformError(
                        UipPlatformError.ServerErrorCode.ERR_GENERIC
                    )
            }
        }
    }
}

// The names this file reads the login result by.
private val VerifyPhoneCodeAndAuthenticate.authentication get() = authenticationResult
private val VerifyPhoneCodeAndAuthenticate.error get() = onPhoneVerificationError
private val app.graphql.AuthenticationResult.token get() = jwt
/**
 * The user is read from the metadata field of the device fragment.
 */
private val app.graphql.TypenameFragmentWithDevice.user get() = metadata
