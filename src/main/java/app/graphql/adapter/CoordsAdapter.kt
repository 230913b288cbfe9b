/*
 * Maps an object with optional lat and lng numbers to and from RequestFence, reading whichever of
 * the two fields are present and writing both back.
 */
package app.graphql.adapter

import app.graphql.RequestFence
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CoordsAdapter : Adapter<RequestFence> {
  val responseNames: List<String> = listOf(
          "lat",
          "lng"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestFence {
    var lat: Double? = null
    var lng: Double? = null
    // A field absent from the JSON keeps its null starting value, so {"lat": 1.5} yields lat 1.5
    // and lng null.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RequestFence(
      lat = lat,
      lng = lng
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestFence) {
    // Both names are always written; a null coordinate comes out as a JSON null rather than being
    // left out.
    writer.name("lat")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
    writer.name("lng")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
  }
}
