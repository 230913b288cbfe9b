/*
 * Decodes a trip-cost object into RentalDetails. It reads __typename, rewinds, and lets
 * TripCostDetailsAdapter read the same object into rentalFields. toJson writes __typename and then
 * writes the four rental fields directly with field adapters, all into the same object.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal object TripCostAdapter : Adapter<RentalDetails> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RentalDetails {
    var __typename: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // The loop has consumed __typename and stopped, so the reader moves back to the start of the
    // object before TripCostDetailsAdapter reads it. A missing __typename throws only afterwards,
    // at the !!.
    reader.rewind()
    val rentalFields: RentalFields = TripCostDetailsAdapter.readFragment(reader, customScalarAdapters)
    return RentalDetails(
      __typename = __typename!!,
      rentalFields = rentalFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RentalDetails,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    val __tripCostDetails = value.rentalFields

    // ## Targeting and writing fragment fields.
    writer.name("totalCostIncurred")
    DoubleAdapter.toJson(writer, customScalarAdapters, __tripCostDetails.totalCostIncurred)
    writer.name("duration")
    IntAdapter.toJson(writer, customScalarAdapters, __tripCostDetails.duration)
    writer.name("tripAdditionalMinutesPeriodCount")
    IntAdapter.toJson(writer, customScalarAdapters, __tripCostDetails.tripAdditionalMinutesPeriodCount)
    writer.name("tripAdditionalMinutesSettings")
    // tripAdditionalMinutesSettings is a nested object, written through the
    // AdditionalMinutesSettingsAdapter object adapter without buffering. The other three are plain
    // numbers, and none of the four is written as nullable.
    AdditionalMinutesSettingsAdapter.obj(false).toJson(writer, customScalarAdapters, __tripCostDetails.tripAdditionalMinutesSettings)
  }
}
