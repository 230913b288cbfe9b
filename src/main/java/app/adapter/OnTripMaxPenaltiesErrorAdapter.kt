/*
 * Maps the max-penalties error object between JSON and OnTripMaxPenaltiesError through companion
 * functions called on the class itself. fromJson reads the code string into a
 * MaxPenaltiesErrorCode and reads two integer point values, matching each by name regardless of
 * order. toJson writes the three fields back in list order.
 */
package app.adapter

import app.input.MaxPenaltiesErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class OnTripMaxPenaltiesErrorAdapter : Adapter<OnTripMaxPenaltiesError> {

    companion object {
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripMaxPenaltiesError {
            var maxPenaltiesErrorCode: MaxPenaltiesErrorCode? = null
            var currentPenaltyPoints: Int? = null
            var maxPenaltyPoints: Int? = null
            while (true) {
                // Indexes 0 to 2 follow RESPONSE_NAMES, and any other index stops the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // The code must be a non-null string, or the !! throws.
                        val rawValue = reader.nextString()!!
                        // Unrecognised raw values map to UNKNOWN__
                        maxPenaltiesErrorCode = MaxPenaltiesErrorCode.values().firstOrNull { it.rawValue == rawValue }
                            ?: MaxPenaltiesErrorCode.UNKNOWN__
                    }
                    1 -> currentPenaltyPoints = IntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> maxPenaltyPoints = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Every field is required. A field absent from the input leaves its variable null, and
            // the !! on it throws.
            return OnTripMaxPenaltiesError(
                maxPenaltiesErrorCode = maxPenaltiesErrorCode!!,
                currentPenaltyPoints = currentPenaltyPoints!!,
                maxPenaltyPoints = maxPenaltyPoints!!
            )
        }
        /**
         * Each entry's position is its fromJson branch, so "maxPenaltyPoints" is handled by branch
         * 2.
         */
        val RESPONSE_NAMES = listOf(
            "maxPenaltiesErrorCode",
            "currentPenaltyPoints",
            "maxPenaltyPoints"
        )

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripMaxPenaltiesError) {
            writer.name("maxPenaltiesErrorCode")
            // Writes the enum's rawValue. A code that was read as UNKNOWN__ does not keep the
            // original server string.
            writer.value(value.maxPenaltiesErrorCode.rawValue)
            writer.name("currentPenaltyPoints")
            IntAdapter.toJson(writer, customScalarAdapters, value.currentPenaltyPoints)
            writer.name("maxPenaltyPoints")
            IntAdapter.toJson(writer, customScalarAdapters, value.maxPenaltyPoints)
        }
    }
}
