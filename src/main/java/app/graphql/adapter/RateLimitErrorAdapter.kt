package app.graphql.adapter

import app.graphql.RateLimitError
import app.input.RateLimitErrorCode
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

sealed class RateLimitErrorAdapter : a_2<RateLimitError> {
  companion object {
    val RESPONSE_NAMES = listOf("limitErrorCode", "maxReservationCount")

    fun readPayload(reader: d_2, customScalarAdapters: m_2): RateLimitError {
      var limitErrorCode: RateLimitErrorCode? = null
      var maxReservationCount: Int? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          // An unrecognised code maps to UNKNOWN__ instead of failing, so new server values still
          // parse. A null code throws NullPointerException.
          0 -> limitErrorCode = reader.nextString()!!.let { raw ->
              RateLimitErrorCode.values().firstOrNull { it.rawValue == raw } ?: RateLimitErrorCode.UNKNOWN__
          }
          // maxReservationCount is optional and stays null when absent.
          1 -> maxReservationCount =
              c_2.a(c_2.b).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return RateLimitError(
          limitErrorCode = limitErrorCode!!,
          maxReservationCount = maxReservationCount
      )
    }

    fun writePayload(writer: e_2, customScalarAdapters: m_2, value: RateLimitError) {
      writer.p0("limitErrorCode")
      writer.w(value.limitErrorCode.rawValue)
      // The key is written even when the value is null.
      writer.p0("maxReservationCount")
      c_2.a(c_2.b).a(writer, customScalarAdapters, value.maxReservationCount)
    }
  }
}
