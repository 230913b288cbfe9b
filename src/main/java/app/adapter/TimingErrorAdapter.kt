/*
 * Maps a trip timing error between JSON and OnTripTimingError. Its one required field is an enum
 * carried as its rawValue string.
 */
package app.adapter

import app.input.TimingErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class TimingErrorAdapter() {
  companion object : Adapter<OnTripTimingError> {
    val RESPONSE_NAMES: List<String> = listOf(
      "timingErrorCode"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnTripTimingError {
      var _timingErrorCode: TimingErrorCode? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            // Any string that equals no TimingErrorCode rawValue becomes UNKNOWN__, so an
            // unrecognized code still decodes. Only a null string fails, at the !!.
            val rawValue = reader.nextString()!!
            // Raw values without a matching constant fall back to UNKNOWN__
            _timingErrorCode = TimingErrorCode.values().firstOrNull { it.rawValue == rawValue }
                ?: TimingErrorCode.UNKNOWN__
          }
          else -> break@loop
        }
      }
      // With no timingErrorCode field at all, the variable stays null and the !! throws
      // NullPointerException.
      return OnTripTimingError(
        timingErrorCode = _timingErrorCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OnTripTimingError
    ) {
      writer.name("timingErrorCode")
      // Writes rawValue, the same form fromJson matches against.
      writer.value(value.timingErrorCode.rawValue)
    }
  }
}
