package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.DockGroupVehicles
import app.graphql.MultiFragment

object DockGroupVehiclesAdapter : ResponseAdapter<DockGroupVehicles> {
  private val KEYS = listOf("dockGroupVehicles")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroupVehicles {
    var dockGroupVehicles: List<MultiFragment?>? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        // There are two nullable layers: the list itself may be null, and so may each element. An
        // empty list stays empty.
        0 -> dockGroupVehicles = Adapters.obj(MultiFragmentAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing dockGroupVehicles key yields null, the same as an explicit JSON null.
    return DockGroupVehicles(
      dockGroupVehicles = dockGroupVehicles
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroupVehicles) {
    writer.name("dockGroupVehicles")
    Adapters.obj(MultiFragmentAdapter, true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.dockGroupVehicles)
  }
}
