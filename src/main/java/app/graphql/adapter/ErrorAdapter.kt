/*
 * Reads and writes the code and message fields of an OnTripAdditionalMinutesError inside an object
 * the caller has opened. TripAdditionalMinutesAdapter calls it after rewinding, when the typename
 * matches the error type. code is matched by rawValue against the enum, and message is a required
 * string.
 */
package app.graphql.adapter

import app.graphql.OnTripAdditionalMinutesError
import app.input.OnTripAdditionalMinutesErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ErrorAdapter : Adapter<OnTripAdditionalMinutesError> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "code",
            "message",
        )

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripAdditionalMinutesError {
            var code: OnTripAdditionalMinutesErrorCode? = null
            var message: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Unrecognised codes fall back to UNKNOWN__
                    0 -> code = reader.nextString()!!.let { OnTripAdditionalMinutesErrorCode.values().find { value -> value.rawValue == it } ?: OnTripAdditionalMinutesErrorCode.UNKNOWN__ }
                    1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Both fields are required: if either one is absent, this throws NullPointerException.
            return OnTripAdditionalMinutesError(
                code = code!!,
                message = message!!
            )
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripAdditionalMinutesError) {
            writer.name("code")
            // A code that was read as UNKNOWN__ writes back UNKNOWN__'s own rawValue, not the
            // server's original text.
            value.code.let { writer.value(it.rawValue) }
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)
        }
    }
}
