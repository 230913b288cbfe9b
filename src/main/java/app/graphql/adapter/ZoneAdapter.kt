/*
 * Converts an area object between JSON and Area: an id, optional fill and stroke colours, a
 * polygon of points and a list of configurations. fromJson reads fields as selectName matches them
 * and builds each array element by element with a nested adapter. It then asserts that id, polygon
 * and configurations were present. toJson writes the same fields in the same order and rebuilds
 * each array from the Area's lists.
 */
package app.graphql.adapter

import app.graphql.Configuration
import app.graphql.LatLng
import app.graphql.Area
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ZoneAdapter : Adapter<Area> {
  /**
   * The indices in fromJson's when follow this order, so 3 is polygon and 4 is configurations;
   * reordering the list means renumbering the branches.
   */
  val responseNames: List<String> = listOf(
          "id",
          "fillColour",
          "strokeColour",
          "polygon",
          "configurations"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Area {
    var id: String? = null
    var fillColour: String? = null
    var strokeColour: String? = null
    var polygon: MutableList<LatLng>? = null
    var configurations: MutableList<Configuration>? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1  ->fillColour = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2  ->strokeColour = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3  -> {
          // Polygon points are plain objects read through obj(false) without buffering. The points
          // keep their JSON order, and an empty array yields an empty polygon.
          val polygonAdapter = LatLngAdapter.obj(false)
          reader.beginArray()
          val list = mutableListOf<LatLng>()
          while (reader.hasNext()) {
            list.add(polygonAdapter.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
          polygon = list
        }
        4  -> {
          // Configurations need obj(true) because AreaTripEndAdapter rewinds to the start of each
          // element to read its pricing-rule fragment. Two elements typed AreaTripEnd and some
          // other type yield one Configuration with onAreaTripEnd set and one with it null.
          val configurationsAdapter = AreaTripEndAdapter.obj(true)
          reader.beginArray()
          val list = mutableListOf<Configuration>()
          while (reader.hasNext()) {
            list.add(configurationsAdapter.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
          configurations = list
        }
        else -> break
      }
    }
    // A missing id, polygon or configurations field throws a NullPointerException here, while
    // fillColour and strokeColour may stay null.
    return Area(
      id = id!!,
      fillColour = fillColour,
      strokeColour = strokeColour,
      polygon = polygon!!,
      configurations = configurations!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Area) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("fillColour")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.fillColour)
    writer.name("strokeColour")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.strokeColour)
    writer.name("polygon")
    val polygonAdapter = LatLngAdapter.obj(false)
    writer.beginArray()
    value.polygon.forEach {
      polygonAdapter.toJson(writer, customScalarAdapters, it)
    }
    writer.endArray()
    writer.name("configurations")
    // The write side uses the same obj(true) wrapper, so each configuration is written as its own
    // object with __typename and any fragment fields.
    val configurationsAdapter = AreaTripEndAdapter.obj(true)
    writer.beginArray()
    value.configurations.forEach {
      configurationsAdapter.toJson(writer, customScalarAdapters, it)
    }
    writer.endArray()
  }
}
