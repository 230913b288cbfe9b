/*
 * Reads one object into a MultiFragment that holds its __typename and two fragment views of it:
 * vehicle fields and dock group details fields. fromJson reads __typename, then rewinds before
 * each fragment adapter so both start from the object's beginning. toJson writes __typename and
 * lets both fragment adapters write into the same object. DockGroupDetailsFieldsAdapter is
 * VehicleLocationFieldsAdapter under an import alias.
 */
package app.graphql.adapter

import app.adapter.VehicleLocationFieldsAdapter as DockGroupDetailsFieldsAdapter
import app.adapter.VehicleFieldsAdapter
import app.graphql.MultiFragment
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MultiFragmentAdapter : Adapter<MultiFragment> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MultiFragment {
    var typename: String? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Each fragment reads the same object again from its start
    reader.rewind()
    val vehicleFields = VehicleFieldsAdapter.fromJson(reader, customScalarAdapters)
    // Without this second rewind, the second adapter would start where VehicleFieldsAdapter
    // stopped and miss the fields it had already passed.
    reader.rewind()
    val dockGroupDetailsFields = DockGroupDetailsFieldsAdapter.fromJson(reader, customScalarAdapters)

    // typename!! throws NullPointerException when __typename is absent, and does so only after
    // both fragments are read.
    return MultiFragment(
      vehicleFields = vehicleFields,
      dockGroupDetailsFields = dockGroupDetailsFields,
      typename = typename!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MultiFragment) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    VehicleFieldsAdapter.toJson(writer, customScalarAdapters, value.vehicleFields)
    DockGroupDetailsFieldsAdapter.toJson(writer, customScalarAdapters, value.dockGroupDetailsFields)
  }
}
