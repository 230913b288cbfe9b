/*
 * Reads and writes the error branch of a product-renewal update: an object with an errorCode enum
 * and a message string. ProductRenewalAdapter calls these companion functions after rewinding onto
 * the same JSON object.
 */
package app.graphql.adapter

import app.graphql.OnUpdateProductRenewalError
import app.input.UpdateProductRenewalErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

sealed class ErrorCodeMessageAdapter : Adapter<OnUpdateProductRenewalError> {
  companion object {
    val RESPONSE_NAMES = listOf("errorCode", "message")

    fun readPayload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnUpdateProductRenewalError {
      var errorCode: UpdateProductRenewalErrorCode? = null
      var message: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Server codes that match none of UpdateProductRenewalErrorCode's raw values become
          // UNKNOWN__ instead of failing.
          0 -> errorCode = reader.nextString()!!.let { raw ->
              UpdateProductRenewalErrorCode.values().firstOrNull { it.rawValue == raw } ?: UpdateProductRenewalErrorCode.UNKNOWN__
          }
          1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both keys are required. If either is absent, the !! throws, even when the other was read.
      return OnUpdateProductRenewalError(
          errorCode = errorCode!!,
          message = message!!
      )
    }

    /**
     * Fields go into the object the caller already opened, so no braces are written here.
     */
    fun writePayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnUpdateProductRenewalError) {
      writer.name("errorCode")
      writer.value(value.errorCode.rawValue)
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
