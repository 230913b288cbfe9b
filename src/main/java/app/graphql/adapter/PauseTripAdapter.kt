/*
 * Top-level adapter for PauseTripData, whose only field pauseTrip is handed to
 * PauseTripResultAdapter for both reading and writing.
 */
package app.graphql.adapter

import app.graphql.PauseTripData
import app.graphql.PauseTripResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PauseTripAdapter : Adapter<PauseTripData> {
    val RESPONSE_NAMES = listOf("pauseTrip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PauseTripData {
        var pauseTrip: PauseTripResult? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so PauseTripResultAdapter can rewind it;
                // there is no nullable() wrapper, so pauseTrip has to be an object.
                0 -> pauseTrip = PauseTripResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Throws through !! if the response had no pauseTrip field.
        return PauseTripData(
                pauseTrip = pauseTrip!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PauseTripData) {
        writer.name("pauseTrip")
        PauseTripResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.pauseTrip)
    }
}
