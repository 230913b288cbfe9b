/*
 * Builds a trip summary from a remote Trip2 record, converting its id, vehicle state, duration,
 * rental details and battery charge into app model types.
 */
package no.talrebex.jalritia.model

import app.graphql.Trip2

data class PartialTrip(
    val id: TripId,
    val tripStatus: Trip.TripStatus,
    val durationInSeconds: Long,
    val rentalDetails: RentalDetails,
    val vehicleBatteryCharge: Int? = null,
) {
    companion object {
        fun fromRemote(partialTrip: Trip2) =
            PartialTrip(
                TripId(partialTrip.id),
                Trip.TripStatus.fromRemoteUserVehicleState(partialTrip.userVehicleState),
                partialTrip.duration?.toLong() ?: 0,
                RentalDetails.fromRemote(partialTrip.rentalDetails),
                partialTrip.vehicle?.batteryCharge,
            )
    }
}
