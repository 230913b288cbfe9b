/*
 * Reads and writes a JSON object holding only a required "id" string as DockGroup, matching names
 * against FIELD_NAMES.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductIdAdapter : Adapter<DockGroup> {
    val FIELD_NAMES = listOf("id")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroup {
        var id: String? = null
        
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        
        // If no id field was read, the !! throws NullPointerException, so an empty object is
        // rejected.
        return DockGroup(id = id!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroup) {
        // Writing emits exactly the one field that reading requires.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
