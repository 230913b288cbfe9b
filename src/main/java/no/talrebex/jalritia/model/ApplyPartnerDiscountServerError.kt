/*
 * Turns a server partner-discount error into a RuntimeException that keeps both its message and
 * its error code.
 */
package no.talrebex.jalritia.model

import app.graphql.PartnerDiscountError
import app.input.ErrorCode as PartnerErrorCode

class ApplyPartnerDiscountServerError(message: String, val errorCode: PartnerErrorCode): RuntimeException(message) {
    companion object {
        fun from(error: PartnerDiscountError): ApplyPartnerDiscountServerError {
            return ApplyPartnerDiscountServerError(error.message, error.errorCode)
        }
    }
}
