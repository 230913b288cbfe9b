/*
 * Reads and writes a rate-limit error: a required limitErrorCode enum and an optional
 * maxReservationCount integer. The companion functions work inside an object the caller has
 * already opened.
 */
package app.graphql.adapter

import app.graphql.RateLimitError
import app.input.RateLimitErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

sealed class RateLimitErrorAdapter : Adapter<RateLimitError> {
  companion object {
    val RESPONSE_NAMES = listOf("limitErrorCode", "maxReservationCount")

    fun readPayload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RateLimitError {
      var limitErrorCode: RateLimitErrorCode? = null
      var maxReservationCount: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Codes the enum does not list become RateLimitErrorCode.UNKNOWN__ instead of throwing.
          0 -> limitErrorCode = reader.nextString()!!.let { raw ->
              RateLimitErrorCode.values().firstOrNull { it.rawValue == raw } ?: RateLimitErrorCode.UNKNOWN__
          }
          // The count is nullable, so both a JSON null and a missing key leave it null.
          1 -> maxReservationCount =
              IntAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only limitErrorCode is mandatory; if it is absent, the !! throws.
      return RateLimitError(
          limitErrorCode = limitErrorCode!!,
          maxReservationCount = maxReservationCount
      )
    }

    fun writePayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RateLimitError) {
      writer.name("limitErrorCode")
      writer.value(value.limitErrorCode.rawValue)
      writer.name("maxReservationCount")
      // A null count is written as an explicit JSON null rather than being omitted.
      IntAdapter.nullable().toJson(writer, customScalarAdapters, value.maxReservationCount)
    }
  }
}
