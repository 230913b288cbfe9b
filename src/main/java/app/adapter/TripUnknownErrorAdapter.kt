package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

abstract class TripUnknownErrorAdapter() {
  companion object : a_2<OnTripUnknownError> {
    val RESPONSE_NAMES: List<String> = listOf(
      "message"
    )

    override fun b(reader: d_2, customScalarAdapters: m_2):
        OnTripUnknownError {
      var _message: String? = null
      loop@ while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          // A repeated key keeps only the last value.
          0 -> _message = c_2.i.b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // There is no !! here, so a missing message is passed on as null.
      return OnTripUnknownError(
        message = _message
      )
    }

    override fun a(
      writer: e_2,
      customScalarAdapters: m_2,
      `value`: OnTripUnknownError
    ) {
      writer.p0("message")
      // The key is always written, whatever message holds.
      c_2.i.a(writer, customScalarAdapters, value.message)
    }
  }
}
