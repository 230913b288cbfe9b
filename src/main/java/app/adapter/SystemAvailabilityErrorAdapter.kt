/*
 * Converts the system-availability error object, which has one code field, between JSON and
 * OnTripSystemAvailabilityError via companion functions. fromJson matches the code string against
 * SystemAvailabilityErrorCode entries by rawValue, and toJson writes the entry's rawValue, so
 * known codes keep their exact text in both directions.
 */
package app.adapter

import app.input.SystemAvailabilityErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("name_shadowing")
abstract class SystemAvailabilityErrorAdapter : Adapter<OnTripSystemAvailabilityError> {
    companion object {
        val SYSTEM_AVAILABILITY_ERROR_RESPONSE_NAMES = listOf("systemAvailabilityErrorCode")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripSystemAvailabilityError {
            var systemAvailabilityErrorCode: SystemAvailabilityErrorCode? = null
            while (true) {
                when (reader.selectName(SYSTEM_AVAILABILITY_ERROR_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // Matches by rawValue, not by the enum constant's name; a string with no
                        // match becomes UNKNOWN__.
                        systemAvailabilityErrorCode = SystemAvailabilityErrorCode.entries.find { it.rawValue == rawValue } ?: SystemAvailabilityErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }
            // Throws NullPointerException if the JSON object had no systemAvailabilityErrorCode
            // field.
            return OnTripSystemAvailabilityError(systemAvailabilityErrorCode = systemAvailabilityErrorCode!!)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripSystemAvailabilityError) {
            writer.name("systemAvailabilityErrorCode")
            // Written as a plain string, the same form fromJson reads with nextString.
            writer.value(value.systemAvailabilityErrorCode.rawValue)
        }
    }
}
