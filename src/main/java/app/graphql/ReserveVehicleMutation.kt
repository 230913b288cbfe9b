/*
 * Defines the ReserveVehicle mutation. One vehicleId goes out, and a union comes back that
 * ReserveVehicleMutationAdapter reads into ReserveVehicleData. The union is either a
 * VehicleReservation, with its vehicle's fields and location, or one of three error types.
 */
package app.graphql

import app.graphql.adapter.ReserveVehicleMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Reserves a vehicle; the answer is the reservation or why it was refused.
 */
data class ReserveVehicleMutation(val vehicleId: String) : Mutation<ReserveVehicleData> {
    override fun id(): String = "f2fb68a25484d39042dc5409050d00d03567f101ba10a794f27436299c82f45c"

    /**
     * Each error's errorCode is aliased (availabilityErrorCode, limitErrorCode, timingErrorCode),
     * so the three codes arrive under distinct keys; renaming an alias changes the key the
     * response uses. vehicleReservationFields spreads vehicleFields and vehicleLocationFields, so
     * all three fragments are defined here.
     */
    override fun document(): String =
        "mutation ReserveVehicle(\$vehicleId: ID!) { reserveVehicle(vehicleId: \$vehicleId) { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } ... on TripVehicleAvailabilityError { availabilityErrorCode: errorCode } ... on ReservationLimitError { limitErrorCode: errorCode maxReservationCount } ... on ReservationTimingError { timingErrorCode: errorCode coolOffExpiresAt } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }"

    override fun name(): String = "ReserveVehicle"

    /**
     * Writes vehicleId, matching $vehicleId in the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("vehicleId")
        StringAdapter.toJson(writer, customScalarAdapters, vehicleId)
    }

    override fun adapter(): Adapter<ReserveVehicleData> = ReserveVehicleMutationAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
