/*
 * Pairs a reservation's __typename with its parsed vehicleReservationFields, which are held as a
 * RemoteReservation.
 */
package app.graphql

import app.adapter.RemoteReservation

data class CurrentVehicleReservation(
    val typeName: String,
    val vehicleReservationFields: RemoteReservation
) {
    override fun toString(): String =
        "CurrentVehicleReservation(__typename=$typeName, vehicleReservationFields=$vehicleReservationFields)"
}
