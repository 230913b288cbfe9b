package app.graphql.adapter

import app.graphql.OnTripAdditionalMinutesError
import app.input.OnTripAdditionalMinutesErrorCode

abstract class ErrorAdapter : D4.a_2<OnTripAdditionalMinutesError> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "code",
            "message",
        )

        /**
         * Both "code" and "message" are required; if either is missing, NullPointerException is
         * thrown when the result is built.
         */
        fun fromJson(reader: H4.d_2, customScalarAdapters: D4.m_2): OnTripAdditionalMinutesError {
            var code: OnTripAdditionalMinutesErrorCode? = null
            var message: String? = null
            while (true) {
                when (reader.g0(RESPONSE_NAMES)) {
                    // Unrecognised codes fall back to UNKNOWN__
                    0 -> code = reader.nextString()!!.let { OnTripAdditionalMinutesErrorCode.values().find { value -> value.rawValue == it } ?: OnTripAdditionalMinutesErrorCode.UNKNOWN__ }
                    1 -> message = D4.c_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            return OnTripAdditionalMinutesError(
                code = code!!,
                message = message!!
            )
        }

        fun toJson(writer: H4.e_2, customScalarAdapters: D4.m_2, value: OnTripAdditionalMinutesError) {
            writer.p0("code")
            // Writes the enum's rawValue, so an unrecognised code read as UNKNOWN__ is written
            // back as UNKNOWN__'s rawValue, not the string that was received.
            value.code.let { writer.w(it.rawValue) }
            writer.p0("message")
            D4.c_2.a.a(writer, customScalarAdapters, value.message)
        }
    }
}
