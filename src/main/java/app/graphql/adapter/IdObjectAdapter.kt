/*
 * Reads an object holding just an id into OnObjectDeleted and writes it back as a single id field.
 * The helpers sit in the companion, so callers use them without an instance.
 */
package app.graphql.adapter

import app.graphql.OnObjectDeleted
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

interface IdObjectAdapter : Adapter<OnObjectDeleted> {
    companion object {
        val RESPONSE_NAMES = listOf("id")

        /**
         * Fields other than id are skipped by selectName. The id is required: a missing one leaves
         * the local null and the !! throws a NullPointerException.
         */
        internal fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnObjectDeleted {
            var id: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(
                        reader, customScalarAdapters)
                    else -> break
                }
            }

            return OnObjectDeleted(
                    id = id!!
            )
        }

        internal fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnObjectDeleted) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
    }
}
