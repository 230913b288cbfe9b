/*
 * Error branch of an additional-minutes request, pairing a message with a typed code.
 */
package app.graphql

import app.input.OnTripAdditionalMinutesErrorCode

data class OnTripAdditionalMinutesError(
    val message: String,
    val code: OnTripAdditionalMinutesErrorCode
) {
    /**
     * Computes code hash times 31 plus the message hash. It uses the same two fields that the data
     * class equals compares.
     */
    override fun hashCode(): Int = code.hashCode() * 31 + message.hashCode()

    override fun toString(): String = "OnTripAdditionalMinutesError(code=$code, message=$message)"
}
