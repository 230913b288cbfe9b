/*
 * Turns a remote attach-partner-account error into a throwable RuntimeException that keeps the
 * server message and error code, so callers can catch it and branch on errorCode.
 */
package no.talrebex.jalritia.model

import app.graphql.AttachPartnerAccountError
import app.input.PaymentErrorCode as AttachPartnerAccountErrorCode

class AttachPartnerAccountServerError(message: String, val errorCode: AttachPartnerAccountErrorCode) :
    RuntimeException(message) {
    companion object {
        fun from(error: AttachPartnerAccountError) =
            AttachPartnerAccountServerError(
                error.message,
                error.errorCode,
            )
    }
}
