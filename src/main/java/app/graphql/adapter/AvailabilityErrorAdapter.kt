/*
 * Converts the availability-error object between JSON and AvailabilityError. Callers invoke the
 * two companion functions, readPayload and writePayload, directly.
 */
package app.graphql.adapter

import app.graphql.AvailabilityError
import app.input.AvailabilityErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

sealed class AvailabilityErrorAdapter : Adapter<AvailabilityError> {
  companion object {
    val RESPONSE_NAMES = listOf("availabilityErrorCode")

    fun readPayload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailabilityError {
      var availabilityErrorCode: AvailabilityErrorCode? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Raw codes that match no enum value fall back to UNKNOWN__, so a code like "X" still
          // parses. A JSON null here throws through the !!.
          0 -> availabilityErrorCode = reader.nextString()!!.let { raw ->
              AvailabilityErrorCode.values().firstOrNull { it.rawValue == raw } ?: AvailabilityErrorCode.UNKNOWN__
          }
          else -> break
        }
      }
      // If the availabilityErrorCode key is missing, this fails with a NullPointerException.
      return AvailabilityError(
          availabilityErrorCode = availabilityErrorCode!!
      )
    }

    fun writePayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvailabilityError) {
      writer.name("availabilityErrorCode")
      writer.value(value.availabilityErrorCode.rawValue)
    }
  }
}
