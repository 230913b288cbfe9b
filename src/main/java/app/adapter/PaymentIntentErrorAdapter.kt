package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import input.PaymentIntentErrorCode

abstract class PaymentIntentErrorAdapter() {
  companion object : a_2<OnPaymentIntentError> {
    /**
     * The numbered branches below follow this order: 0 is message and 1 is errorCode.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "message",
      "errorCode"
    )

    override fun b(reader: d_2, customScalarAdapters: m_2):
        OnPaymentIntentError {
      var _message: String? = null
      var _errorCode: PaymentIntentErrorCode? = null
      loop@ while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> _message = c_2.a.b(reader, customScalarAdapters)
          1 -> {
            // nextString()!! throws on null before the enum lookup.
            val rawValue = reader.nextString()!!
            // Raw values without a matching constant fall back to UNKNOWN__
            _errorCode = PaymentIntentErrorCode.values().firstOrNull { it.rawValue == rawValue }
                ?: PaymentIntentErrorCode.UNKNOWN__
          }
          else -> break@loop
        }
      }
      // Both fields are required. Either one missing throws through !!, whatever order they
      // arrived in.
      return OnPaymentIntentError(
        message = _message!!,
        errorCode = _errorCode!!
      )
    }

    override fun a(
      writer: e_2,
      customScalarAdapters: m_2,
      `value`: OnPaymentIntentError
    ) {
      // Fields are written in RESPONSE_NAMES order.
      writer.p0("message")
      c_2.a.a(writer, customScalarAdapters, value.message)
      writer.p0("errorCode")
      writer.w(value.errorCode.rawValue)
    }
  }
}
