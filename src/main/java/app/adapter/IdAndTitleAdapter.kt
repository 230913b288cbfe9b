/*
 * Converts a JSON object with a required id string and an optional title to and from IdAndTitle,
 * matching fields by name so their order in the input does not matter.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdAndTitleAdapter : Adapter<IdAndTitle> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdAndTitle {
        var id: String? = null
        var title: String? = null
        while (true) {
            // The loop runs until selectName gives an index outside 0..1. A missing id leaves id
            // null so id!! throws, while a missing title simply stays null.
            when (reader.selectName(fieldNames)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> return IdAndTitle(id = id!!,title = title)
            }
        }
    }

    val fieldNames = listOf("id","title")

    /**
     * Writes both pairs into an object the caller has already begun. The "title" name is always
     * written, even when its value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdAndTitle) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
