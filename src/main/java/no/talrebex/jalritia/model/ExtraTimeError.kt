/*
 * Carries a server-reported extra-time failure as a runtime exception, keeping its message and
 * code.
 */
package no.talrebex.jalritia.model

import app.graphql.OnTripAdditionalMinutesError
import app.input.OnTripAdditionalMinutesErrorCode

class ExtraTimeError(
    message: String,
    val errorCode: OnTripAdditionalMinutesErrorCode
) : RuntimeException(message) {
    companion object {
        /**
         * Copies message and code unchanged from the remote error.
         */
        fun from(error: OnTripAdditionalMinutesError): ExtraTimeError {
            return ExtraTimeError(
                message = error.message,
                errorCode = error.code,
            )
        }
    }
}
