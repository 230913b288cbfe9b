/*
 * Reads and writes a LatLng as an object with "lat" and "lng" number fields, both optional in each
 * direction through NullableDoubleAdapter.
 */
package app.graphql.adapter

import app.graphql.LatLng
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LatLngAdapter: Adapter<LatLng> {
  val fieldNames = listOf("lat", "lng")
    
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LatLng) {
    writer.name("lat")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
    writer.name("lng")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
  }
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LatLng {
    var lat: Double? = null
    var lng: Double? = null
    // selectName returns the position of the next known key in fieldNames, skipping unknown keys,
    // and -1 once the object ends, which falls into the else branch.
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing coordinate is kept as null, not rejected.
    return LatLng(
      lat = lat,
      lng = lng
    )
  }
}
