/*
 * Runtime exception that carries a phone verification error code, which its message also names.
 */
package no.talrebex.jalritia.model

class PhoneVerificationError(val errorCode: PhoneVerificationErrorCode) :
    RuntimeException("Phone verification failed: $errorCode")
