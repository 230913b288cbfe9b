package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.EndTripAtLocation
import app.graphql.EndTripAtLocationData

/**
 * This wraps a single required field. A missing endTripAtLocation throws NullPointerException when
 * the result is built.
 */
object EndTripAtLocationAdapter : ResponseAdapter<EndTripAtLocationData> {
  val responseNames: List<String> = listOf(
          "endTripAtLocation"
  )

  override fun read(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters): EndTripAtLocationData {
    var endTripAtLocation: EndTripAtLocation? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        // Read and write both use TripResultAdapter with the flag set to true, which keeps the two
        // directions symmetric.
        0 -> endTripAtLocation = Adapters.obj(TripResultAdapter, true).read(reader, customScalarAdapters)
        else -> break
      }
    }
    return EndTripAtLocationData(
      endTripAtLocation = endTripAtLocation!!
    )
  }

  override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                     value: EndTripAtLocationData
  ) {
    writer.name("endTripAtLocation")
    Adapters.obj(TripResultAdapter, true).write(writer, customScalarAdapters, value.endTripAtLocation)
  }
}
