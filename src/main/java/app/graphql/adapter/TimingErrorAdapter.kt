/*
 * Reads and writes a timing error: a required timingErrorCode enum plus an optional
 * coolOffExpiresAt timestamp converted by DateTimeScalar. The companion functions read and write
 * fields inside an object opened by the caller.
 */
package app.graphql.adapter

import app.graphql.TimingError
import app.input.TimingErrorCode
import app.scalar.DateTimeScalar
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

sealed class TimingErrorAdapter : Adapter<TimingError> {
  companion object {
    val RESPONSE_NAMES = listOf("timingErrorCode", "coolOffExpiresAt")

    fun readPayload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimingError {
      var timingErrorCode: TimingErrorCode? = null
      var coolOffExpiresAt: Date? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unknown code strings become TimingErrorCode.UNKNOWN__, so newer server values do not
          // break parsing.
          0 -> timingErrorCode = reader.nextString()!!.let { raw ->
              TimingErrorCode.values().firstOrNull { it.rawValue == raw } ?: TimingErrorCode.UNKNOWN__
          }
          // Wrapped in nullable so that a JSON null comes back as null rather than going to
          // DateTimeScalar for parsing.
          1 -> coolOffExpiresAt =
              DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing timingErrorCode throws through the !!, while a missing expiry simply stays null.
      return TimingError(
          timingErrorCode = timingErrorCode!!,
          coolOffExpiresAt = coolOffExpiresAt
      )
    }

    fun writePayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimingError) {
      writer.name("timingErrorCode")
      writer.value(value.timingErrorCode.rawValue)
      writer.name("coolOffExpiresAt")
      // A null expiry is written as an explicit JSON null.
      DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.coolOffExpiresAt)
    }
  }
}
