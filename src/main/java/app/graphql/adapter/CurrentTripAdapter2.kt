package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.RentalDetails2
import app.graphql.Trip2
import app.graphql.Vehicle2
import app.input.UserVehicleState
import app.input.adapter.UserVehicleStateAdapter
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Reads a trip. id and rentalDetails are required, while userVehicleState, duration and vehicle
 * may be null or absent.
 */
object CurrentTripAdapter2 : ResponseAdapter<Trip2> {
    /**
     * This order fixes the branch indices below: 0 id, 1 userVehicleState, 2 duration, 3 vehicle,
     * 4 rentalDetails.
     */
    val RESPONSE_NAMES = listOf("id", "userVehicleState", "duration", "vehicle", "rentalDetails")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Trip2 {
        var id: String? = null
        var userVehicleState: UserVehicleState? = null
        var duration: Int? = null
        var vehicle: Vehicle2? = null
        var rentalDetails: RentalDetails2? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> userVehicleState = Adapters.nullable(UserVehicleStateAdapter).fromJson(reader, customScalarAdapters)
                // This trip-level duration is nullable, unlike the required duration inside
                // rentalDetails.
                2 -> duration = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // The vehicle object is decoded by BatteryChargeAdapter, so only batteryCharge is
                // kept from it.
                3 -> vehicle = Adapters.nullable(Adapters.obj(BatteryChargeAdapter, false)).fromJson(reader, customScalarAdapters)
                4 -> rentalDetails = Adapters.obj(RentalDetailsAdapter, false).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing id or rentalDetails throws NullPointerException at the !!. The nullable fields
        // pass through as null.
        return Trip2(
                id = id!!,
                userVehicleState = userVehicleState,
                duration = duration,
                vehicle = vehicle,
                rentalDetails = rentalDetails!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Trip2) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("userVehicleState")
        Adapters.nullable(UserVehicleStateAdapter).toJson(writer, customScalarAdapters, value.userVehicleState)
        writer.name("duration")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("vehicle")
        Adapters.nullable(Adapters.obj(BatteryChargeAdapter, false)).toJson(writer, customScalarAdapters, value.vehicle)
        writer.name("rentalDetails")
        Adapters.obj(RentalDetailsAdapter, false).toJson(writer, customScalarAdapters, value.rentalDetails)
    }
}
