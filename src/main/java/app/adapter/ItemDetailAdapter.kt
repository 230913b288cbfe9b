/*
 * Converts OnVehicleReservation by reading __typename, rewinding, and letting TripDetailsAdapter
 * read the whole object for vehicleReservationFields, so it needs a reader that can rewind.
 */
package app.adapter

import app.graphql.OnVehicleReservation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * ... on VehicleReservation { __typename ...vehicleReservationFields }
 */
object ItemDetailAdapter : Adapter<OnVehicleReservation> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnVehicleReservation {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without the rewind, TripDetailsAdapter would start after the keys already consumed.
        reader.rewind()
        val vehicleReservationFields = TripDetailsAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws only now, after the trip fields have been parsed.
        return OnVehicleReservation(typename = __typename!!, vehicleReservationFields = vehicleReservationFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnVehicleReservation) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The trip fields follow __typename in the same object.
        TripDetailsAdapter.toJson(writer, customScalarAdapters, value.vehicleReservationFields)
    }
}
