/*
 * Wraps the required dockGroup object of a trip's start dock, handing its fields to the adapter
 * imported under the DockGroupFieldsAdapter alias.
 */
package app.graphql.adapter

import app.graphql.DockGroup
import app.graphql.StartDock
import app.graphql.adapter.TitleAdapter as DockGroupFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object DockGroupAdapter : Adapter<StartDock> {

  private val RESPONSE_NAMES = listOf("dockGroup")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartDock {
    var dockGroup: DockGroup? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The alias names TitleAdapter. obj(false) reads the nested object unbuffered, and no
        // nullable() is applied, so a JSON null dockGroup fails here.
        0 -> dockGroup = DockGroupFieldsAdapter.obj(false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the dockGroup key never appears, the variable stays null and the !! throws.
    return StartDock(
      dockGroup = dockGroup!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartDock) {
    writer.name("dockGroup")
    DockGroupFieldsAdapter.obj(false).toJson(writer, customScalarAdapters, value.dockGroup)

  }
}
