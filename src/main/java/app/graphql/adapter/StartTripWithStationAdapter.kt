package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.StartTripWithStationData
import app.graphql.StartTripWithStationResult
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Top-level data for startTripWithStation. The result is required and is decoded by
 * StartTripWithStationResultAdapter.
 */
object StartTripWithStationAdapter : ResponseAdapter<StartTripWithStationData> {
    val RESPONSE_NAMES = listOf("startTripWithStation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartTripWithStationData {
        var startTripWithStation: StartTripWithStationResult? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> startTripWithStation = Adapters.obj(StartTripWithStationResultAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If startTripWithStation is missing, !! throws NullPointerException rather than returning
        // empty data.
        return StartTripWithStationData(
                startTripWithStation = startTripWithStation!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithStationData) {
        writer.name("startTripWithStation")
        // Writes through the same wrapped adapter and flag as fromJson, so both directions use one
        // shape.
        Adapters.obj(StartTripWithStationResultAdapter, true).toJson(writer, customScalarAdapters, value.startTripWithStation)
    }
}
