/*
 * Converts the current-trip JSON object to a Trip2 and back. Scalar fields use the library's
 * built-in adapters, and userVehicleState goes through UserVehicleStateAdapter. The vehicle is
 * delegated to BatteryChargeAdapter and rentalDetails to RentalDetailsAdapter, each wrapped with
 * obj(false) because neither nested reader rewinds. Reading stores each field in a local as its
 * name appears, in any order, then builds Trip2 once the object ends.
 */
package app.graphql.adapter

import app.graphql.RentalDetails2
import app.graphql.Trip2
import app.graphql.Vehicle2
import app.input.UserVehicleState
import app.input.adapter.UserVehicleStateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentTripAdapter2 : Adapter<Trip2> {
    /**
     * The index in this list is what selectName returns, so the order must match the when branches
     * below.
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
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> userVehicleState = UserVehicleStateAdapter.nullable().fromJson(reader, customScalarAdapters)
                2 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // nullable() lets a JSON null vehicle become a null Vehicle2 instead of being
                // passed to BatteryChargeAdapter.
                3 -> vehicle = BatteryChargeAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                // Not wrapped in nullable, so rentalDetails has to arrive as a JSON object; the !!
                // below also makes it required.
                4 -> rentalDetails = RentalDetailsAdapter.obj(false).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // id and rentalDetails are required: if either never appeared, its !! throws
        // NullPointerException, while the other three may stay null.
        return Trip2(
                id = id!!,
                userVehicleState = userVehicleState,
                duration = duration,
                vehicle = vehicle,
                rentalDetails = rentalDetails!!
        )
    }

    /**
     * Writes the five fields in RESPONSE_NAMES order, each name followed by its value through the
     * same adapter chain used to read it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Trip2) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("userVehicleState")
        UserVehicleStateAdapter.nullable().toJson(writer, customScalarAdapters, value.userVehicleState)
        writer.name("duration")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("vehicle")
        BatteryChargeAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.vehicle)
        writer.name("rentalDetails")
        RentalDetailsAdapter.obj(false).toJson(writer, customScalarAdapters, value.rentalDetails)
    }
}
