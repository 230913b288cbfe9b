/*
 * Converts the station-availability error object, which carries one code field, between JSON and
 * OnTripStationAvailabilityError using companion functions. fromJson looks the code string up
 * among StationAvailabilityErrorCode entries by rawValue, and toJson writes the stored entry's
 * rawValue, so the two directions agree for every known code.
 */
package app.adapter


import app.input.StationAvailabilityErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("name_shadowing")
abstract class StationAvailabilityErrorAdapter : Adapter<OnTripStationAvailabilityError> {
    companion object {
        /**
         * Holds one name, so selectName can only return 0 for a match.
         */
        val STATION_AVAILABILITY_ERROR_RESPONSE_NAMES = listOf("stationAvailabilityErrorCode")
        /**
         * Builds an OnTripStationAvailabilityError holding one required code. If the code never appears,
         * the !! below throws NullPointerException.
         */
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripStationAvailabilityError {
            var stationAvailabilityErrorCode: StationAvailabilityErrorCode? = null
            while (true) {
                when (reader.selectName(STATION_AVAILABILITY_ERROR_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // An unrecognised string falls back to UNKNOWN__ rather than failing the
                        // whole response.
                        stationAvailabilityErrorCode = StationAvailabilityErrorCode.entries.find { it.rawValue == rawValue } ?: StationAvailabilityErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }
            return OnTripStationAvailabilityError(stationAvailabilityErrorCode = stationAvailabilityErrorCode!!)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripStationAvailabilityError) {
            writer.name("stationAvailabilityErrorCode")
            // The received string is not kept, so a code read as UNKNOWN__ is written back as
            // UNKNOWN__'s own rawValue, not as the string that came in.
            writer.value(value.stationAvailabilityErrorCode.rawValue)
        }
    }
}
