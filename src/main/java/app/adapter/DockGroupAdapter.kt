/*
 * Converts DockGroupRef to and from a JSON object holding one required key, id.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The `dockGroup { id }` of a trip's end dock.
 */
object DockGroupAdapter : Adapter<DockGroupRef> {
  val RESPONSE_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroupRef {
    var id: String? = null
    // The loop runs until selectName returns an index other than 0.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // With no id key the variable stays null, so !! throws.
    return DockGroupRef(id!!)
  }

  /**
   * Writes the id name and value only; the object braces come from the caller or an obj() wrapper.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroupRef) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
