/*
 * Reads and writes a discount code error made of a required message string and a required error
 * code enum. The companion's fromJson collects both keys and then insists on both. toJson writes
 * them in the same order, with the code written as its rawValue.
 */
package app.graphql.adapter

import app.graphql.OnDiscountCodeError
import app.input.DiscountCodeErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The adapter lives in the companion object, so ErrorAdapter5 itself serves as the
 * Adapter.
 */
sealed class ErrorAdapter5 {
  companion object : Adapter<OnDiscountCodeError> {
    private val KEYS = listOf("message", "errorCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnDiscountCodeError {
      var message: String? = null
      var errorCode: DiscountCodeErrorCode? = null

      while (true) {
        when (reader.selectName(KEYS)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          // An error code string that no DiscountCodeErrorCode constant carries becomes UNKNOWN__,
          // so an unrecognized code still parses.
          1 -> errorCode = reader.nextString()!!.let { rawValue -> DiscountCodeErrorCode.values().find { it.rawValue == rawValue } ?: DiscountCodeErrorCode.UNKNOWN__ }
          else -> break
        }
      }

      // A missing key leaves its variable null and the !! throws. A message without an errorCode,
      // or the reverse, therefore fails the whole read.
      return OnDiscountCodeError(
        message = message!!,
        errorCode = errorCode!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnDiscountCodeError) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("errorCode")
      value.errorCode.rawValue.let { writer.value(it) }
    }
  }
}
