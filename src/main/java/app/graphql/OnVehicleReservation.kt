/*
 * Holds __typename and reservation data typed as RemoteReservation, which toString prints under
 * the label vehicleReservationFields.
 */
package app.graphql

import app.adapter.RemoteReservation

data class OnVehicleReservation(
    val typename: String,
    val vehicleReservationFields: RemoteReservation
) {
    override fun toString(): String {
        return "OnVehicleReservation(__typename=$typename, vehicleReservationFields=$vehicleReservationFields)"
    }
}
