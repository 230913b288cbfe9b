package app.adapter

import D4.a_2
import D4.m_2
import H4.d_2
import H4.e_2
import input.TimingErrorCode

/**
 * Reads and writes one trip timing error. The code is required, and a repeated key keeps only the
 * last value read.
 */
abstract class TimingErrorAdapter() {
  companion object : a_2<OnTripTimingError> {
    val RESPONSE_NAMES: List<String> = listOf(
      "timingErrorCode"
    )

    override fun b(reader: d_2, customScalarAdapters: m_2):
        OnTripTimingError {
      var _timingErrorCode: TimingErrorCode? = null
      loop@ while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> {
            // A null string throws here through !!, before the enum lookup. values() builds a new
            // array on each call.
            val rawValue = reader.nextString()!!
            // Raw values without a matching constant fall back to UNKNOWN__
            _timingErrorCode = TimingErrorCode.values().firstOrNull { it.rawValue == rawValue }
                ?: TimingErrorCode.UNKNOWN__
          }
          else -> break@loop
        }
      }
      // Throws if timingErrorCode never arrived before the loop ended.
      return OnTripTimingError(
        timingErrorCode = _timingErrorCode!!
      )
    }

    override fun a(
      writer: e_2,
      customScalarAdapters: m_2,
      `value`: OnTripTimingError
    ) {
      writer.p0("timingErrorCode")
      writer.w(value.timingErrorCode.rawValue)
    }
  }
}
