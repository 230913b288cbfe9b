package app.graphql.adapter

import app.adapter.DockGroupDetailsFieldsAdapter
import app.adapter.VehicleFieldsAdapter
import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.MultiFragment

/**
 * Every element carries both fragments. Both are always read, whatever __typename says.
 */
object MultiFragmentAdapter : ResponseAdapter<MultiFragment> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MultiFragment {
    var typename: String? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Each fragment reads the same object again from its start
    reader.rewind()
    val vehicleFields = VehicleFieldsAdapter.read(reader, customScalarAdapters)
    // VehicleFieldsAdapter has consumed the object. Without this second rewind,
    // DockGroupDetailsFieldsAdapter would start past the object's fields.
    reader.rewind()
    val dockGroupDetailsFields = DockGroupDetailsFieldsAdapter.read(reader, customScalarAdapters)

    return MultiFragment(
      vehicleFields = vehicleFields,
      dockGroupDetailsFields = dockGroupDetailsFields,
      typename = typename!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MultiFragment) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    VehicleFieldsAdapter.write(writer, customScalarAdapters, value.vehicleFields)
    DockGroupDetailsFieldsAdapter.write(writer, customScalarAdapters, value.dockGroupDetailsFields)
  }
}
