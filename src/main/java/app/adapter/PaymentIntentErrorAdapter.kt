/*
 * Converts a payment intent error between JSON and OnPaymentIntentError, which has a required
 * message and a required error code enum. fromJson reads both fields in any order, by their index
 * in RESPONSE_NAMES. toJson writes message first, then the code's rawValue.
 */
package app.adapter

import app.input.PaymentIntentErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PaymentIntentErrorAdapter() {
  companion object : Adapter<OnPaymentIntentError> {
    val RESPONSE_NAMES: List<String> = listOf(
      "message",
      "errorCode"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnPaymentIntentError {
      var _message: String? = null
      var _errorCode: PaymentIntentErrorCode? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> {
            // The code arrives as a plain string and is matched against each constant's rawValue.
            // The !! rejects a null string.
            val rawValue = reader.nextString()!!
            // Raw values without a matching constant fall back to UNKNOWN__
            _errorCode = PaymentIntentErrorCode.values().firstOrNull { it.rawValue == rawValue }
                ?: PaymentIntentErrorCode.UNKNOWN__
          }
          else -> break@loop
        }
      }
      // Both fields are required: if either is absent from the object, the matching !! throws
      // NullPointerException.
      return OnPaymentIntentError(
        message = _message!!,
        errorCode = _errorCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OnPaymentIntentError
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("errorCode")
      // Writes the constant's rawValue string, the same value fromJson matches against.
      writer.value(value.errorCode.rawValue)
    }
  }
}
