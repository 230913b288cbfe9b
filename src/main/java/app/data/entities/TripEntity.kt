package app.data.entities

import time.Timestamp
import kotlin.time.Duration
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts missing keys. A missing id becomes an
 * empty-string TripIdEntity, and missing extra-time settings become disabled with all counts zero.
 */
@Serializable
public data class TripEntity(
    val id: TripIdEntity = TripIdEntity(""),
    val status: TripStatusEntity? = null,
    val startedAt: Timestamp? = null,
    val startDockNumber: String? = null,
    val isStartingDockPhysical: Boolean = false,
    val startStationId: StationIdEntity? = null,
    val startLocation: Location2? = null,
    val vehicle: VehicleEntity? = null,
    val productForTrip: ProductEntity? = null,
    val freePeriod: Duration = Duration.ZERO,
    val rentalDetails: RentalDetails = app.data.entities.RentalDetails(),
    val extraTimeSettings: app.data.entities.ExtraTimeSettingsEntity = ExtraTimeSettingsEntity(false, 0, 0, 0),
    val lastKnownExtraTime: app.data.entities.LastKnownExtraTimeEntity? = null,
    val endedAt: Timestamp? = null,
    val endStationId: StationIdEntity? = null,
    val endLocation: Location2? = null,
    val paymentDocument: OrderEntityBase? = null)
