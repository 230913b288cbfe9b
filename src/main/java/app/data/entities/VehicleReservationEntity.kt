package app.data.entities

import kotlinx.serialization.Serializable
import time.Timestamp

/**
 * reservationId, createdAt and expiresAt have no defaults, so each must be present in the input.
 */
@Serializable
data class VehicleReservationEntity(
    val reservationId: ReservationIdEntity,
    val vehicle: VehicleEntity? = null,
    val stationId: String? = null,
    val createdAt: Timestamp,
    val expiresAt: Timestamp,
    val cancelledAt: Timestamp? = null,
    val completedAt: Timestamp? = null,
)
