package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.RequestFence

/**
 * Both coordinates are nullable. A missing or null lat or lng leaves that field null instead of
 * failing.
 */
object CoordsAdapter : ResponseAdapter<RequestFence> {
  val responseNames: List<String> = listOf(
          "lat",
          "lng"
  )

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestFence {
    var lat: Double? = null
    var lng: Double? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> lat = Adapters.nullableDoubleAdapter.read(reader, customScalarAdapters)
        1 -> lng = Adapters.nullableDoubleAdapter.read(reader, customScalarAdapters)
        else -> break
      }
    }
    return RequestFence(
      lat = lat,
      lng = lng
    )
  }

  /**
   * Both keys are always written, as JSON null when the value is absent.
   */
  override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestFence) {
    writer.name("lat")
    Adapters.nullableDoubleAdapter.write(writer, customScalarAdapters, value.lat)
    writer.name("lng")
    Adapters.nullableDoubleAdapter.write(writer, customScalarAdapters, value.lng)
  }
}
