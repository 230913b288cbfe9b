/*
 * Reads and writes the single endTripAtLocation result object, handing its contents to
 * TripResultAdapter wrapped by obj(true).
 */
package app.graphql.adapter

import app.graphql.EndTripAtLocation
import app.graphql.EndTripAtLocationData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object EndTripAtLocationAdapter : Adapter<EndTripAtLocationData> {
  val responseNames: List<String> = listOf(
          "endTripAtLocation"
  )

  override fun fromJson(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters): EndTripAtLocationData {
    var endTripAtLocation: EndTripAtLocation? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        // obj(true) buffers the nested object and opens and closes it around TripResultAdapter, so
        // that adapter sees the whole object at once.
        0 -> endTripAtLocation = TripResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The field is required: if it never appeared in the input, the !! throws a
    // NullPointerException instead of building the data.
    return EndTripAtLocationData(
      endTripAtLocation = endTripAtLocation!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                     value: EndTripAtLocationData
  ) {
    writer.name("endTripAtLocation")
    TripResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.endTripAtLocation)
  }
}
