package app.adapter

import D4.a_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.input.SmartStationErrorCode

@Suppress("name_shadowing")
abstract class SmartStationErrorAdapter : a_2 {
    companion object {
        val SMART_STATION_ERROR_RESPONSE_NAMES = listOf("smartStationErrorCode")
        /**
         * The single code is required. If it never appears, the !! below throws
         * NullPointerException.
         */
        fun fromJson(reader: d_2, customScalarAdapters: m_2): SmartStationError {
            var smartStationErrorCode: SmartStationErrorCode? = null
            while (true) {
                when (reader.g0(SMART_STATION_ERROR_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // Unmatched codes fall back to UNKNOWN__.
                        smartStationErrorCode = SmartStationErrorCode.entries.find { it.rawValue == rawValue } ?: SmartStationErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }
            return SmartStationError(smartStationErrorCode = smartStationErrorCode!!)
        }

        fun toJson(writer: e_2, customScalarAdapters: m_2, value: SmartStationError) {
            writer.p0("smartStationErrorCode")
            // A code read as UNKNOWN__ is written with UNKNOWN__'s rawValue, not the string
            // received.
            writer.w(value.smartStationErrorCode.rawValue)
        }
    }
}
