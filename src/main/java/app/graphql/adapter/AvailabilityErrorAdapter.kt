package app.graphql.adapter

import app.graphql.AvailabilityError
import app.input.AvailabilityErrorCode
import D4.a_2
import D4.m_2
import H4.d_2
import H4.e_2

sealed class AvailabilityErrorAdapter : a_2<AvailabilityError> {
  companion object {
    val RESPONSE_NAMES = listOf("availabilityErrorCode")

    fun readPayload(reader: d_2, customScalarAdapters: m_2): AvailabilityError {
      var availabilityErrorCode: AvailabilityErrorCode? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          // An unrecognised code maps to UNKNOWN__ instead of failing, so new server values still
          // parse. A null code throws NullPointerException.
          0 -> availabilityErrorCode = reader.nextString()!!.let { raw ->
              AvailabilityErrorCode.values().firstOrNull { it.rawValue == raw } ?: AvailabilityErrorCode.UNKNOWN__
          }
          else -> break
        }
      }
      // The code is required. A response without it throws NullPointerException.
      return AvailabilityError(
          availabilityErrorCode = availabilityErrorCode!!
      )
    }

    fun writePayload(writer: e_2, customScalarAdapters: m_2, value: AvailabilityError) {
      writer.p0("availabilityErrorCode")
      writer.w(value.availabilityErrorCode.rawValue)
    }
  }
}
