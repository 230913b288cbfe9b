/*
 * Reads and writes an OnProvisionError through the companion's read and write functions. It holds
 * a required message and an ErrorCode that travels as the enum's raw string.
 */
package app.graphql.adapter

import app.graphql.OnProvisionError
import app.input.ErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

interface ProvisionErrorCodeAdapter : Adapter<OnProvisionError> {
    companion object {
        val RESPONSE_NAMES = listOf("message", "errorCode")

        internal fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnProvisionError {
            var message: String? = null
            var errorCode: ErrorCode? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> {
                        // The string is compared with each ErrorCode raw value. A string that
                        // matches none maps to ErrorCode.UNKNOWN__ rather than failing the read.
                        val rawValue = reader.nextString()!!
                        errorCode = ErrorCode.values().find { it.rawValue == rawValue }
                            ?: ErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }

            // A missing message or errorCode leaves its local null, and the !! throws a
            // NullPointerException.
            return OnProvisionError(
                message = message!!,
                errorCode = errorCode!!
            )
        }

        internal fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnProvisionError) {
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)

            writer.name("errorCode")
            // The enum is written back as its raw string, the same form the read side matches
            // against.
            writer.value(value.errorCode.rawValue)
        }
    }
}
