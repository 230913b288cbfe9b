/*
 * Converts the reserveVehicle mutation's data object. The nested value goes to ResultUnionAdapter
 * through obj(true), which buffers the whole nested object before that adapter reads it and so
 * lets it rewind.
 */
package app.graphql.adapter

import app.graphql.ReserveVehicle
import app.graphql.ReserveVehicleData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ReserveVehicleMutationAdapter : Adapter<ReserveVehicleData> {
    val RESPONSE_NAMES: List<String> = listOf("reserveVehicle")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReserveVehicleData) {
        writer.name("reserveVehicle")
        ResultUnionAdapter.obj(true).toJson(writer, customScalarAdapters, value.reserveVehicle)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReserveVehicleData {
        var reserveVehicle: ReserveVehicle? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            reserveVehicle = ResultUnionAdapter.obj(true)
                    .fromJson(reader, customScalarAdapters)
        }
        // The result is required: without a reserveVehicle key the !! throws NullPointerException,
        // and no nullable() wrapper maps JSON null to Kotlin null.
        return ReserveVehicleData(
                reserveVehicle = reserveVehicle!!
        )
    }
}
