/*
 * Reads and writes the paymentFailureReason field of OnAsyncProcessFailed, converting between the
 * JSON string and the FailureReason enum by its rawValue. The functions sit in the companion
 * object and handle only the name/value pair inside an object the caller opened.
 */
package app.graphql.adapter

import app.graphql.OnAsyncProcessFailed
import app.input.FailureReason
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class OnAsyncProcessFailedAdapter : Adapter<OnAsyncProcessFailed> {
    companion object {
        val RESPONSE_NAMES = listOf("paymentFailureReason")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnAsyncProcessFailed {
            var paymentFailureReason: FailureReason? = null
            while (reader.selectName(RESPONSE_NAMES) == 0) {
                paymentFailureReason = reader.nextString()!!.let {
                    // A linear search matches rawValue exactly. An unrecognized string becomes
                    // UNKNOWN__ instead of failing, so the original text is lost and toJson writes
                    // UNKNOWN__'s rawValue.
                    FailureReason.values().find { reason ->
                        reason.rawValue == it
                    } ?: FailureReason.UNKNOWN__
                }
            }
            return OnAsyncProcessFailed(
                paymentFailureReason!!,
            )
        }

        fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnAsyncProcessFailed
        ) {
            writer.name("paymentFailureReason")
            writer.value(value.paymentFailureReason.rawValue)
        }
    }
}
