package no.talrebex.jalritia.model

import app.input.ErrorCode2

enum class PhoneVerificationErrorCode {
    ERR_INVALID_PHONE_VERIFICATION_CODE,
    ERR_PHONE_VERIFICATION_EXPIRED,
    ERR_PHONE_VERIFICATION_ERROR,
    UNKNOWN;

    companion object {
        /**
         * Matches the server code by name; any other code becomes UNKNOWN.
         */
        fun fromRemote(errorCode: ErrorCode2): PhoneVerificationErrorCode =
            entries.firstOrNull { it.name == errorCode.rawValue } ?: UNKNOWN
    }
}
