/*
 * Converts a trip's unknown error to and from JSON. Its one field, message, may be null or absent.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


abstract class TripUnknownErrorAdapter() {
  companion object : Adapter<OnTripUnknownError> {
    val RESPONSE_NAMES: List<String> = listOf(
      "message"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnTripUnknownError {
      var _message: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts a JSON null, and a missing message leaves the variable
          // null, so both cases yield null.
          0 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return OnTripUnknownError(
        message = _message
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OnTripUnknownError
    ) {
      // The name is written even when message is null, so the output always has a message key,
      // with a JSON null when there is no message.
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
