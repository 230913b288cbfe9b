/*
 * Reads the rental details fragment from an object the caller has opened and requires all four
 * fields. Nothing here writes.
 */
package app.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj

/**
 * Reads the rentalDetailsFields fragment; TripCostAdapter writes it inline.
 */
object TripCostDetailsAdapter {
  val RESPONSE_NAMES: List<String> = listOf("totalCostIncurred", "duration",
      "tripAdditionalMinutesPeriodCount", "tripAdditionalMinutesSettings")

  fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RentalFields {
    var totalCostIncurred: Double? = null
    var duration: Int? = null
    var periodCount: Int? = null
    var settings: TripAdditionalMinutesSettings? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> totalCostIncurred = DoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> duration = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> periodCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // The settings object is opened through obj(false), so it is read straight from the stream
        // without buffering.
        3 -> settings = AdditionalMinutesSettingsAdapter.obj(false).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Any of the four missing makes its !! throw NullPointerException; there are no defaults, so
    // even a zero duration must come from the JSON.
    return RentalFields(totalCostIncurred!!, duration!!, periodCount!!, settings!!)
  }
}
