package app.graphql.adapter

import app.graphql.OnUpdateProductRenewalError
import app.input.UpdateProductRenewalErrorCode
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

sealed class ErrorCodeMessageAdapter : a_2<OnUpdateProductRenewalError> {
  companion object {
    val RESPONSE_NAMES = listOf("errorCode", "message")

    fun readPayload(reader: d_2, customScalarAdapters: m_2): OnUpdateProductRenewalError {
      var errorCode: UpdateProductRenewalErrorCode? = null
      var message: String? = null
      while(true) {
        when (reader.g0(RESPONSE_NAMES)) {
          // An unrecognised code maps to UNKNOWN__ instead of failing. A null code throws
          // NullPointerException.
          0 -> errorCode = reader.nextString()!!.let { raw ->
              UpdateProductRenewalErrorCode.values().firstOrNull { it.rawValue == raw } ?: UpdateProductRenewalErrorCode.UNKNOWN__
          }
          1 -> message = c_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both errorCode and message are required. If either is missing, NullPointerException is
      // thrown.
      return OnUpdateProductRenewalError(
          errorCode = errorCode!!,
          message = message!!
      )
    }

    fun writePayload(writer: e_2, customScalarAdapters: m_2, value: OnUpdateProductRenewalError) {
      writer.p0("errorCode")
      writer.w(value.errorCode.rawValue)
      writer.p0("message")
      c_2.a.a(writer, customScalarAdapters, value.message)
    }
  }
}
