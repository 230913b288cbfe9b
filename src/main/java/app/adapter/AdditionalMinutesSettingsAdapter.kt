/*
 * Converts TripAdditionalMinutesSettings to and from a JSON object of one Boolean key and three
 * Int keys, all four required when read.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AdditionalMinutesSettingsAdapter : Adapter<TripAdditionalMinutesSettings> {
  /**
   * Keys must match the JSON exactly, spelling included; their indexes are the when branches in
   * fromJson.
   */
  val RESPONSE_NAMES: List<String> = listOf("enabled", "maxTripAdditionaMinutesPeriodCount",
      "tripAdditionalMinutesPeriod", "timeToRequestAdditionalMinutes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripAdditionalMinutesSettings {
    var enabled: Boolean? = null
    var maxPeriodCount: Int? = null
    var period: Int? = null
    var timeToRequest: Int? = null
    // Keys may arrive in any order; the loop ends when selectName returns an index with no branch.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> maxPeriodCount = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> period = IntAdapter.fromJson(reader, customScalarAdapters)
        3 -> timeToRequest = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Arguments are positional: enabled, max period count, period, time to request; any absent key
    // throws on its !!.
    return TripAdditionalMinutesSettings(enabled!!, maxPeriodCount!!, period!!, timeToRequest!!)
  }

  /**
   * JSON names differ from the Kotlin properties: enabled is written from isFeatureEnabled, and
   * tripAdditionalMinutesPeriod from tripExtraTimePeriodInMinutes.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripAdditionalMinutesSettings) {
    writer.name("enabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isFeatureEnabled)
    writer.name("maxTripAdditionaMinutesPeriodCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.maxTripExtraTimePeriodCount)
    writer.name("tripAdditionalMinutesPeriod")
    IntAdapter.toJson(writer, customScalarAdapters, value.tripExtraTimePeriodInMinutes)
    writer.name("timeToRequestAdditionalMinutes")
    IntAdapter.toJson(writer, customScalarAdapters, value.timeToRequestExtraTimeInMinutes)
  }
}
