/*
 * Success branch of ReserveVehicleResponse, building its VehicleReservation from the
 * vehicleReservationFields fragment of the reservation reply; the reply object itself is not kept,
 * only the converted reservation.
 */
package no.talrebex.jalritia.model

import app.graphql.OnVehicleReservation

data class ReserveVehicleSuccess(
    val vehicleReservation: VehicleReservation
) : ReserveVehicleResponse() {

    companion object {
        fun fromRemote(asVehicleReservation: OnVehicleReservation): ReserveVehicleSuccess {
            return ReserveVehicleSuccess(
                vehicleReservation = VehicleReservation.fromRemote(asVehicleReservation.vehicleReservationFields)
            )
        }
    }
}
