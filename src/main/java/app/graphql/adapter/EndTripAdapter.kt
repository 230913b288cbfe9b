/*
 * Reads and writes the endTrip field of the response and delegates the nested object to
 * EndTripDataAdapter. The obj(true) wrapper buffers that object so the inner adapter can rewind it
 * and read it twice.
 */
package app.graphql.adapter

import app.graphql.EndTripResult
import app.graphql.EndTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal object EndTripAdapter : Adapter<EndTrip> {
  val RESPONSE_NAMES = listOf("endTrip")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndTrip {
    var endTrip: EndTripResult? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> endTrip = EndTripDataAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response without endTrip leaves the local null, and the !! throws a NullPointerException.
    return EndTrip(
        endTrip = endTrip!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EndTrip) {
    writer.name("endTrip")
    EndTripDataAdapter.obj(true).toJson(writer, customScalarAdapters, value.endTrip)
  }
}
