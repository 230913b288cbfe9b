package app.graphql.adapter

import app.graphql.OnPhoneVerification
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

sealed class SmsRequestAdapter : a_2<OnPhoneVerification> {
  companion object {
    val RESPONSE_NAMES = listOf("sid", "to")

    fun readPayload(reader: d_2, customScalarAdapters: m_2): OnPhoneVerification {
      var sid: String? = null
      var to: String? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> sid = c_2.a.b(reader, customScalarAdapters)
          1 -> to = c_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // sid and to are both required. If either is missing, NullPointerException is thrown.
      return OnPhoneVerification(
          sid = sid!!,
          to = to!!
      )
    }

    /**
     * Fields are written in the same order as RESPONSE_NAMES.
     */
    fun writePayload(writer: e_2, customScalarAdapters: m_2, value: OnPhoneVerification) {
      writer.p0("sid")
      c_2.a.a(writer, customScalarAdapters, value.sid)
      writer.p0("to")
      c_2.a.a(writer, customScalarAdapters, value.to)
    }
  }
}
