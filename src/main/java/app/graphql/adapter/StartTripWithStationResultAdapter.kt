/*
 * Builds StartTripWithStationResult from one buffered object read twice: once for __typename, then
 * again from its start by TripResponseFieldsAdapter. Writing goes the other way, emitting
 * __typename and then calling TripResponseFieldsAdapter with no key written in between.
 */
package app.graphql.adapter

import app.adapter.TripResponseFieldsAdapter
import app.graphql.StartTripWithStationResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StartTripWithStationResultAdapter : Adapter<StartTripWithStationResult> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartTripWithStationResult {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        // Works only because StartTripWithStationAdapter wraps this adapter in obj(true); rewind
        // needs that buffered reader.
        val tripResponseFields = TripResponseFieldsAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws if the object had no __typename, while tripResponseFields comes
        // straight from the fragment adapter.
        return StartTripWithStationResult(
                typename = typename!!,
                tripResponseFields = tripResponseFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithStationResult) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // No name is written before this call, so the fragment's output is not nested under a key.
        TripResponseFieldsAdapter.toJson(writer, customScalarAdapters, value.tripResponseFields)
    }
}
