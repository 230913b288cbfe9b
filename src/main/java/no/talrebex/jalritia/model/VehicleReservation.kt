/*
 * Models a vehicle reservation built from the remote reservation by fromRemote, which wraps the
 * id, maps an optional vehicle through Vehicle.fromRemote and converts each remote time with
 * toInstantValue; null cancel or completion times stay null.
 */
package no.talrebex.jalritia.model

import app.adapter.RemoteReservation
import app.graphql.VehicleByQrCode as RemoteVehicle
import time.Timestamp
import app.jalritia.util.toInstantValue

data class VehicleReservation(
    val reservationId: ReservationId,
    val vehicle: Vehicle? = null,
    val stationId: String? = null,
    val createdAt: Timestamp,
    val expiresAt: Timestamp,
    val cancelledAt: Timestamp? = null,
    val completedAt: Timestamp? = null,
) {
    /**
     * True once a cancel or completion time is set; expiresAt is not checked, so a lapsed
     * reservation with neither still reads as not ended.
     */
    val isEnded get() = cancelledAt != null || completedAt != null

    companion object {
        fun fromRemote(remote: RemoteReservation): VehicleReservation {
            return VehicleReservation(
                reservationId = ReservationId(remote.reservationId),
                vehicle = remote.vehicle?.let { vehicle: RemoteVehicle ->
                    Vehicle.fromRemote(vehicle.vehicleFields, vehicle.vehicleLocationFields)
                },
                stationId = remote.stationId,
                createdAt = remote.createdAt.toInstantValue(),
                expiresAt = remote.expiresAt.toInstantValue(),
                cancelledAt = remote.cancelledAt?.toInstantValue(),
                completedAt = remote.completedAt?.toInstantValue(),
            )
        }
    }
}
