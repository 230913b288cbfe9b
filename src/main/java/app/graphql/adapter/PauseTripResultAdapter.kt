/*
 * Reads a PauseTripResult in two passes over one buffered object: first for __typename, then,
 * after rewind, the whole object again through RentalAdapter, whose result becomes tripFields.
 * Writing emits __typename and then calls RentalAdapter with the same writer.
 */
package app.graphql.adapter

import app.adapter.RentalAdapter
import app.graphql.PauseTripResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PauseTripResultAdapter : Adapter<PauseTripResult> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PauseTripResult {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        // Relies on the reader being buffered, which PauseTripAdapter arranges with obj(true).
        val tripFields = RentalAdapter.fromJson(reader, customScalarAdapters)
        return PauseTripResult(
                typename = typename!!,
                tripFields = tripFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PauseTripResult) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // No name precedes this call, so RentalAdapter's output is not placed under a key of its
        // own.
        RentalAdapter.toJson(writer, customScalarAdapters, value.tripFields)
    }
}
