package app.adapter

import D4.a_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.input.SystemAvailabilityErrorCode

@Suppress("name_shadowing")
abstract class SystemAvailabilityErrorAdapter : a_2 {
    companion object {
        val SYSTEM_AVAILABILITY_ERROR_RESPONSE_NAMES = listOf("systemAvailabilityErrorCode")
        /**
         * The single code is required. If it never appears, the !! below throws
         * NullPointerException.
         */
        fun fromJson(reader: d_2, customScalarAdapters: m_2): SystemAvailabilityError {
            var systemAvailabilityErrorCode: SystemAvailabilityErrorCode? = null
            while (true) {
                when (reader.g0(SYSTEM_AVAILABILITY_ERROR_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // Unmatched raw values become UNKNOWN__ instead of failing.
                        systemAvailabilityErrorCode = SystemAvailabilityErrorCode.entries.find { it.rawValue == rawValue } ?: SystemAvailabilityErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }
            return SystemAvailabilityError(systemAvailabilityErrorCode = systemAvailabilityErrorCode!!)
        }

        fun toJson(writer: e_2, customScalarAdapters: m_2, value: SystemAvailabilityError) {
            writer.p0("systemAvailabilityErrorCode")
            // A code read as UNKNOWN__ is written with UNKNOWN__'s rawValue, not the original
            // string.
            writer.w(value.systemAvailabilityErrorCode.rawValue)
        }
    }
}
