/*
 * Converts the one-field smart-station error object between JSON and OnTripSmartStationError
 * through companion functions. fromJson maps the code string to a SmartStationErrorCode entry and
 * toJson writes that entry's rawValue back, so a recognised code round-trips unchanged while an
 * unrecognised one comes back as UNKNOWN__.
 */
package app.adapter

import app.input.SmartStationErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("name_shadowing")
abstract class SmartStationErrorAdapter : Adapter<OnTripSmartStationError> {
    companion object {
        val SMART_STATION_ERROR_RESPONSE_NAMES = listOf("smartStationErrorCode")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripSmartStationError {
            var smartStationErrorCode: SmartStationErrorCode? = null
            while (true) {
                when (reader.selectName(SMART_STATION_ERROR_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // A string matching no entry's rawValue becomes UNKNOWN__ instead of
                        // throwing.
                        smartStationErrorCode = SmartStationErrorCode.entries.find { it.rawValue == rawValue } ?: SmartStationErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }
            // If the object had no smartStationErrorCode field, !! throws NullPointerException.
            return OnTripSmartStationError(smartStationErrorCode = smartStationErrorCode!!)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripSmartStationError) {
            writer.name("smartStationErrorCode")
            writer.value(value.smartStationErrorCode.rawValue)
        }
    }
}
