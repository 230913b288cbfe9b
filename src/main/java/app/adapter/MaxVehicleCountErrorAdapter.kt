/*
 * Maps the max-vehicle-count error object between JSON and OnTripMaxVehicleCountError through
 * static companion functions, so callers use MaxVehicleCountErrorAdapter.fromJson and toJson
 * rather than an instance. fromJson gathers an enum code and two integer counts by field name, in
 * any order, and builds the result once no listed name remains. toJson writes the same three
 * fields back in a fixed order.
 */
package app.adapter

import app.input.MaxVehicleCountErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes OnTripMaxVehicleCountError values from the max-vehicle-count error fields.
 */
abstract class MaxVehicleCountErrorAdapter : Adapter<OnTripMaxVehicleCountError> {

    companion object {
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripMaxVehicleCountError {
            var maxVehicleCountErrorCode: MaxVehicleCountErrorCode? = null
            var currentVehicleCount: Int? = null
            var maxVehicleCount: Int? = null
            while (true) {
                // Branch numbers are positions in RESPONSE_NAMES, and any other result ends the
                // loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // The code must arrive as a non-null string, or the !! throws.
                        val rawValue = reader.nextString()!!
                        // Unrecognised raw values map to UNKNOWN__
                        maxVehicleCountErrorCode = MaxVehicleCountErrorCode.values().firstOrNull { it.rawValue == rawValue }
                            ?: MaxVehicleCountErrorCode.UNKNOWN__
                    }
                    1 -> currentVehicleCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> maxVehicleCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // All three fields are required. If any one is absent from the input, its variable is
            // still null and the matching !! throws.
            return OnTripMaxVehicleCountError(
                maxVehicleCountErrorCode = maxVehicleCountErrorCode!!,
                currentVehicleCount = currentVehicleCount!!,
                maxVehicleCount = maxVehicleCount!!
            )
        }

        /**
         * Order matters: each entry's position is the branch number in fromJson, for example
         * "currentVehicleCount" is 1.
         */
        val RESPONSE_NAMES = listOf(
            "maxVehicleCountErrorCode",
            "currentVehicleCount",
            "maxVehicleCount"
        )

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripMaxVehicleCountError) {
            writer.name("maxVehicleCountErrorCode")
            // Writes the enum's rawValue, so a code read as UNKNOWN__ goes out as that constant's
            // rawValue, not the string originally received.
            writer.value(value.maxVehicleCountErrorCode.rawValue)
            writer.name("currentVehicleCount")
            IntAdapter.toJson(writer, customScalarAdapters, value.currentVehicleCount)
            writer.name("maxVehicleCount")
            IntAdapter.toJson(writer, customScalarAdapters, value.maxVehicleCount)
        }
    }
}
