/*
 * Trip fields matching PartialTripQuery's selection. id and rentalDetails are non-null, while
 * vehicle state, duration and vehicle may be null. toString labels it Trip.
 */
package app.graphql

import app.input.UserVehicleState

data class Trip2(
    val id: String,
    val userVehicleState: UserVehicleState?,
    val duration: Int?,
    val vehicle: app.graphql.Vehicle2?,
    val rentalDetails: RentalDetails2
) {
    override fun toString(): String =
        "Trip(id=$id, userVehicleState=$userVehicleState, duration=$duration, vehicle=$vehicle, rentalDetails=$rentalDetails)"
}
