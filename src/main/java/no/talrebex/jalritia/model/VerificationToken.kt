/*
 * Turns the phone verification mutation result into a token or an exception: fromRemote switches
 * on the result's type name, returning the sid as token, throwing PhoneVerificationError with the
 * mapped code, PhoneVerificationRateLimitError with the wait, or a generic UipPlatformError for
 * any other type name.
 */
package no.talrebex.jalritia.model

import app.graphql.CreatePhoneVerification
import kotlin.time.Duration.Companion.seconds

@JvmInline
value class VerificationToken(val value: String = "") {

    companion object {
        fun fromRemote(mutationResponse: CreatePhoneVerification): VerificationToken {
            return when (mutationResponse.typename) {
                "PhoneVerification" -> VerificationToken(mutationResponse.onPhoneVerification!!.token)
                "PhoneVerificationError" -> {
                    val errorCode = mutationResponse.onPhoneVerificationError!!.errorCode
                    val phoneVerificationErrorCode = PhoneVerificationErrorCode.fromRemote(errorCode)
                    throw PhoneVerificationError(phoneVerificationErrorCode)
                }
                "PhoneVerificationRateLimit" -> {
                    val messageWithTtl = mutationResponse.onPhoneVerificationRateLimit!!
                    // The remote ttl is a count of seconds, so a ttl of 30 becomes a 30-second
                    // Duration.
                    throw PhoneVerificationRateLimitError(messageWithTtl.secondsToWait.seconds)
                }
                else -> throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
            }
        }
    }
}

// The names fromRemote reads the remote result by; the verification's sid is its token.
private val CreatePhoneVerification.typename get() = __typename
private val app.graphql.OnPhoneVerification.token get() = sid
private val app.graphql.MessageWithTtl.secondsToWait get() = ttl
