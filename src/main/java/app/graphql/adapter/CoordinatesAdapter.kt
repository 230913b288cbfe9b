/*
 * Converts a coordinate between JSON and a Coordinate value holding two optional doubles. fromJson
 * collects "lat" and "lng" in whatever order they arrive, and toJson writes both names back one
 * after the other.
 */
package app.graphql.adapter

import app.graphql.Coordinate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CoordinatesAdapter : Adapter<Coordinate> {
  /**
   * selectName returns the position of a matched name in this list, so 0 means "lat" and 1 means
   * "lng" in the when below.
   */
  private val KEYS = listOf("lat", "lng")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Coordinate {
    var lat: Double? = null
    var lng: Double? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing key leaves its value null, so {"lat": 59.9} gives lat 59.9 and lng null without an
    // error.
    return Coordinate(
      lat = lat,
      lng = lng
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Coordinate) {
    writer.name("lat")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
    writer.name("lng")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
  }
}
