package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.Coordinate

/**
 * Both coordinates are optional. A missing key or a JSON null leaves lat or lng null, so absence
 * never throws here.
 */
object CoordinatesAdapter : ResponseAdapter<Coordinate> {
  private val KEYS = listOf("lat", "lng")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Coordinate {
    var lat: Double? = null
    var lng: Double? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> lat = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> lng = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Coordinate(
      lat = lat,
      lng = lng
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Coordinate) {
    // Both keys are always written, in KEYS order, even when their values are null.
    writer.name("lat")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
    writer.name("lng")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
  }
}
