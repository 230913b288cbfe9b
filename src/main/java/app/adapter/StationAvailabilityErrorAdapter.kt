package app.adapter

import D4.a_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.input.StationAvailabilityErrorCode

@Suppress("name_shadowing")
abstract class StationAvailabilityErrorAdapter : a_2 {
    companion object {
        val STATION_AVAILABILITY_ERROR_RESPONSE_NAMES = listOf("stationAvailabilityErrorCode")
        /**
         * Builds an AdditionalMinutesAdapter holding one required code. If the code never appears,
         * the !! below throws NullPointerException.
         */
        fun fromJson(reader: d_2, customScalarAdapters: m_2): AdditionalMinutesAdapter {
            var stationAvailabilityErrorCode: StationAvailabilityErrorCode? = null
            while (true) {
                when (reader.g0(STATION_AVAILABILITY_ERROR_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // Unmatched raw values become UNKNOWN__, so new codes parse without error.
                        stationAvailabilityErrorCode = StationAvailabilityErrorCode.entries.find { it.rawValue == rawValue } ?: StationAvailabilityErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }
            return AdditionalMinutesAdapter(stationAvailabilityErrorCode = stationAvailabilityErrorCode!!)
        }

        fun toJson(writer: e_2, customScalarAdapters: m_2, value: AdditionalMinutesAdapter) {
            writer.p0("stationAvailabilityErrorCode")
            // A code read as UNKNOWN__ is written back with UNKNOWN__'s rawValue, not the original
            // string.
            writer.w(value.stationAvailabilityErrorCode.rawValue)
        }
    }
}
