/*
 * Top-level adapter for StartTripWithStationData, delegating its single startTripWithStation field
 * to StartTripWithStationResultAdapter in both directions.
 */
package app.graphql.adapter

import app.graphql.StartTripWithStationData
import app.graphql.StartTripWithStationResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object StartTripWithStationAdapter : Adapter<StartTripWithStationData> {
    val RESPONSE_NAMES = listOf("startTripWithStation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartTripWithStationData {
        var startTripWithStation: StartTripWithStationResult? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) reads the nested object into a buffer so the result adapter can rewind
                // it; without the buffer the second pass could not start over.
                0 -> startTripWithStation = StartTripWithStationResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The field is required, and its absence throws at !!.
        return StartTripWithStationData(
                startTripWithStation = startTripWithStation!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithStationData) {
        writer.name("startTripWithStation")
        // Uses the same wrapper as reading, so the output object gets its braces here.
        StartTripWithStationResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.startTripWithStation)
    }
}
