package app.graphql.adapter

import app.graphql.TimingError
import app.input.TimingErrorCode
import scalar.DateTimeScalar
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import java.util.Date

sealed class TimingErrorAdapter : a_2<TimingError> {
  companion object {
    val RESPONSE_NAMES = listOf("timingErrorCode", "coolOffExpiresAt")

    fun readPayload(reader: d_2, customScalarAdapters: m_2): TimingError {
      var timingErrorCode: TimingErrorCode? = null
      var coolOffExpiresAt: Date? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          // An unrecognised code maps to UNKNOWN__ instead of failing. A null code throws
          // NullPointerException.
          0 -> timingErrorCode = reader.nextString()!!.let { raw ->
              TimingErrorCode.values().firstOrNull { it.rawValue == raw } ?: TimingErrorCode.UNKNOWN__
          }
          // coolOffExpiresAt is optional and stays null when absent.
          1 -> coolOffExpiresAt =
              c_2.a(DateTimeScalar).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return TimingError(
          timingErrorCode = timingErrorCode!!,
          coolOffExpiresAt = coolOffExpiresAt
      )
    }

    fun writePayload(writer: e_2, customScalarAdapters: m_2, value: TimingError) {
      writer.p0("timingErrorCode")
      writer.w(value.timingErrorCode.rawValue)
      // The key is written even when coolOffExpiresAt is null.
      writer.p0("coolOffExpiresAt")
      c_2.a(DateTimeScalar).a(writer, customScalarAdapters, value.coolOffExpiresAt)
    }
  }
}
