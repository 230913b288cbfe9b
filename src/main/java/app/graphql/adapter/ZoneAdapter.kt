package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.Configuration
import app.graphql.LatLng
import app.graphql.Zone2

/**
 * Reads and writes a zone. id, polygon and configurations are required, and either colour may be
 * null.
 */
object ZoneAdapter : ResponseAdapter<Zone2> {
  val responseNames: List<String> = listOf(
          "id",
          "fillColour",
          "strokeColour",
          "polygon",
          "configurations"
  )

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Zone2 {
    var id: String? = null
    var fillColour: String? = null
    var strokeColour: String? = null
    var polygon: MutableList<LatLng>? = null
    var configurations: MutableList<Configuration>? = null
    // Fields may arrive in any order. Each one is stored by its index in responseNames, and any
    // other result ends the object.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> id = Adapters.stringAdapter.read(reader, customScalarAdapters)
        1  ->fillColour = Adapters.nullableStringAdapter.read(reader, customScalarAdapters)
        2  ->strokeColour = Adapters.nullableStringAdapter.read(reader, customScalarAdapters)
        3  -> {
          // Points are non-null objects. An empty array gives an empty list, not null.
          val polygonAdapter = Adapters.obj(LatLngAdapter, false)
          reader.beginArray()
          val list = mutableListOf<LatLng>()
          while (reader.hasNext()) {
            list.add(polygonAdapter.read(reader, customScalarAdapters))
          }
          reader.endArray()
          polygon = list
        }
        4  -> {
          // The flag is true here, as for the other adapters in these files that rewind the
          // reader, and AreaTripEndAdapter does rewind.
          val configurationsAdapter = Adapters.obj(AreaTripEndAdapter, true)
          reader.beginArray()
          val list = mutableListOf<Configuration>()
          while (reader.hasNext()) {
            list.add(configurationsAdapter.read(reader, customScalarAdapters))
          }
          reader.endArray()
          configurations = list
        }
        else -> break
      }
    }
    // A missing id, polygon or configurations throws NullPointerException here. A missing colour
    // stays null.
    return Zone2(
      id = id!!,
      fillColour = fillColour,
      strokeColour = strokeColour,
      polygon = polygon!!,
      configurations = configurations!!
    )
  }

  override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Zone2) {
    writer.name("id")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.id)
    writer.name("fillColour")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.fillColour)
    writer.name("strokeColour")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.strokeColour)
    // Every field is written, null colours included, in the same order as responseNames.
    writer.name("polygon")
    val polygonAdapter = Adapters.obj(LatLngAdapter, false)
    writer.beginArray()
    value.polygon.forEach {
      polygonAdapter.write(writer, customScalarAdapters, it)
    }
    writer.endArray()
    writer.name("configurations")
    val configurationsAdapter = Adapters.obj(AreaTripEndAdapter, true)
    writer.beginArray()
    value.configurations.forEach {
      configurationsAdapter.write(writer, customScalarAdapters, it)
    }
    writer.endArray()
  }
}
