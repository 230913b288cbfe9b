/*
 * Converts a JSON object holding a single string field to and from a Slug, picking the field by
 * name and returning as soon as no listed name remains.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentAdapter : Adapter<Slug> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Slug {
        var current: String? = null
        while (true) {
            // Any index other than 0 ends reading, and if "current" never appeared the variable is
            // still null, so current!! throws.
            when (reader.selectName(fieldNames)) {
                0 -> current = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> return Slug(current = current!!)
            }
        }
    }

    val fieldNames = listOf("current")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Slug) {
        // Emits only the name and value, so the caller must already have opened the enclosing
        // object.
        writer.name("current")
        StringAdapter.toJson(writer, customScalarAdapters, value.current)
    }
}
