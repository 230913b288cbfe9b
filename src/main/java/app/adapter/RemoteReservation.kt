/*
 * reservationId and stationId return id and dockGroupId unchanged, so stationId is null whenever
 * the reservation has no dockGroupId.
 */
package app.adapter

import app.graphql.VehicleByQrCode
import java.util.Date

/**
 * The fragment vehicleReservationFields on VehicleReservation.
 */
data class RemoteReservation(
    val id: String,
    val vehicle: VehicleByQrCode,
    val dockGroupId: String?,
    val createdAt: Date,
    val expiresAt: Date,
    val cancelledAt: Date?,
    val completedAt: Date?,
) {
    val reservationId: String get() = id
    val stationId: String? get() = dockGroupId
}
