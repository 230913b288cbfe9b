/*
 * Reads and writes the single "dockGroupVehicles" field, a nullable list of nullable MultiFragment
 * objects. Both directions build the same wrapper chain around MultiFragmentAdapter, so the shapes
 * read and written match.
 */
package app.graphql.adapter

import app.graphql.DockGroupVehicles
import app.graphql.MultiFragment
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DockGroupVehiclesAdapter : Adapter<DockGroupVehicles> {
  private val KEYS = listOf("dockGroupVehicles")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroupVehicles {
    var dockGroupVehicles: List<MultiFragment?>? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        // The chain works from the inside out. obj(true) buffers each element object so
        // MultiFragmentAdapter can rewind over it, and nullable() allows a null element. list()
        // reads the array, and the outer nullable() allows the whole field to be null; an absent
        // key also leaves it null.
        0 -> dockGroupVehicles = MultiFragmentAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return DockGroupVehicles(
      dockGroupVehicles = dockGroupVehicles
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroupVehicles) {
    writer.name("dockGroupVehicles")
    MultiFragmentAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.dockGroupVehicles)
  }
}
