/*
 * Maps a JSON object whose one field, dockGroup, is itself an object into EndDock by handing that
 * field to DockGroupAdapter, and writes it back the same way.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object DockGroupWrapperAdapter : Adapter<EndDock> {
    val RESPONSE_NAMES = listOf("dockGroup")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndDock {
        var DockGroup: DockGroupRef? = null
        
        while (true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // obj() wraps DockGroupAdapter so the nested object's braces are consumed around
                // its fields.
                0 -> DockGroup = DockGroupAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        
        // dockGroup is required, so if it never appears the !! throws NullPointerException.
        return EndDock(dockGroup = DockGroup!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: EndDock) {
        writer.name("dockGroup")
        DockGroupAdapter.obj().toJson(writer, customScalarAdapters, value
            .dockGroup)
    }
}
