package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.PauseTripData
import app.graphql.PauseTripResult
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Top-level data for pauseTrip, decoded by PauseTripResultAdapter. The result is required.
 */
object PauseTripAdapter : ResponseAdapter<PauseTripData> {
    val RESPONSE_NAMES = listOf("pauseTrip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PauseTripData {
        var pauseTrip: PauseTripResult? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pauseTrip = Adapters.obj(PauseTripResultAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing pauseTrip throws NullPointerException at the !!.
        return PauseTripData(
                pauseTrip = pauseTrip!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PauseTripData) {
        writer.name("pauseTrip")
        // Uses the same wrapped adapter and flag as fromJson, so written output matches what is
        // read.
        Adapters.obj(PauseTripResultAdapter, true).toJson(writer, customScalarAdapters, value.pauseTrip)
    }
}
