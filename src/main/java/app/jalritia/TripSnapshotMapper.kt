/*
 * Converts an API trip into the entity stored in the trip cache, field by field. Enums are
 * translated by an explicit when or by name, with unmatched values falling back to an UNKNOWN
 * constant so that unexpected server values do not break caching. Nested parts reuse VehicleMapper
 * and ProductMapper, timestamps go through toInstantValue, and minute or second counts become
 * kotlin Durations. The companion exposes the mapping as a plain function for callers that
 * transform stored data.
 */
package app.jalritia

import app.mappers.ProductMapper
import app.mappers.VehicleMapper
import app.jalritia.util.toInstantValue
import app.data.entities.CoordinateEntity
import app.data.entities.LastKnownExtraTimeEntity
import app.data.entities.ExtraTimeSettingsEntity
import app.data.entities.InvoiceStatusEntity
import app.data.entities.Location2
import app.data.entities.OrderLineEntity
import app.data.entities.OrderLineTypeEntity
import app.data.entities.PostTripInvoiceEntity
import app.data.entities.PostTripOrderEntity
import app.data.entities.RentalDetails as RentalDetailsEntity
import app.data.entities.StationIdEntity
import app.data.entities.TripIdEntity
import app.data.entities.TripEntity
import app.data.entities.TripStatusEntity
import no.talrebex.jalritia.model.PostTripInvoice
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.model.Trip
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

// Maps the API trip model to the cached trip entity; a missing trip gives an empty entity.
internal class TripSnapshotMapper(
    private val trip: Trip?,
) {

    /**
     * Nullable trip fields map to null entity fields, except freePeriod, which falls back to zero:
     * freePeriodMins 15 gives 15.minutes, null gives Duration.ZERO. rentalDetails and
     * extraTimeSettings are read with no null handling.
     */
    fun toEntity() =
        if (trip != null) {
            TripEntity(
                id = TripIdEntity(trip.id.value),
                status = trip.tripStatus?.let { status ->
                    when (status) {
                        // Each listed status maps to the entity constant of the same name, and the
                        // else branch sends any other value to UNKNOWN. A null status stays null
                        // rather than becoming UNKNOWN.
                        Trip.TripStatus.AWAITING_WAKE_EVENT -> TripStatusEntity.AWAITING_WAKE_EVENT
                        Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION -> TripStatusEntity.AWAITING_INTERACTION_CONFIRMATION
                        Trip.TripStatus.AWAITING_UNLOCK_INTERACTION -> TripStatusEntity.AWAITING_UNLOCK_INTERACTION
                        Trip.TripStatus.AWAITING_VEHICLE_SELECTION -> TripStatusEntity.AWAITING_VEHICLE_SELECTION
                        Trip.TripStatus.AWAITING_VEHICLE_UNLOCK -> TripStatusEntity.AWAITING_VEHICLE_UNLOCK
                        Trip.TripStatus.IN_PROGRESS -> TripStatusEntity.IN_PROGRESS
                        Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED -> TripStatusEntity.AWAITING_BOLT_LOCK_ARMED
                        Trip.TripStatus.AWAITING_BOLT_LOCKED -> TripStatusEntity.AWAITING_BOLT_LOCKED
                        Trip.TripStatus.AWAITING_VEHICLE_RESUME -> TripStatusEntity.AWAITING_VEHICLE_RESUME
                        Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME -> TripStatusEntity.AWAITING_WAKE_EVENT_ON_RESUME
                        Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK -> TripStatusEntity.AWAITING_VEHICLE_SELF_LOCK
                        Trip.TripStatus.AWAITING_GEOPOSITION -> TripStatusEntity.AWAITING_GEOPOSITION
                        Trip.TripStatus.BOLT_JAM_DURING_OPENING -> TripStatusEntity.BOLT_JAM_DURING_OPENING
                        Trip.TripStatus.BOLT_JAM_DURING_CLOSING -> TripStatusEntity.BOLT_JAM_DURING_CLOSING
                        Trip.TripStatus.DOCKING_JAMMED -> TripStatusEntity.DOCKING_JAMMED
                        Trip.TripStatus.REMOVED_JAMMED -> TripStatusEntity.REMOVED_JAMMED
                        Trip.TripStatus.ON_HOLD -> TripStatusEntity.ON_HOLD
                        Trip.TripStatus.COMPLETED -> TripStatusEntity.COMPLETED
                        Trip.TripStatus.CANCELLED -> TripStatusEntity.CANCELLED
                        else -> TripStatusEntity.UNKNOWN
                    }
                },
                startedAt = trip.startedAt?.toInstantValue(),
                startDockNumber = trip.startDockNumber,
                isStartingDockPhysical = trip.isStartingDockPhysical,
                startStationId = trip.startStationId?.let { StationIdEntity(it) },
                startLocation = trip.startLocation?.let { location ->
                    Location2(
                        location.address,
                        location.coordinate?.let { CoordinateEntity(it.latitude, it.longitude) },
                    )
                },
                vehicle = trip.vehicle?.let { VehicleMapper.map(it) },
                productForTrip = trip.productSubscribedToAtTripStart?.let { ProductMapper.map(it) },
                freePeriod = trip.freePeriodMins?.minutes ?: Duration.ZERO,
                rentalDetails = with(trip.rentalDetails) {
                    // durationInSeconds is a count of seconds turned into a Duration, so 90
                    // becomes 1m 30s. Cost and extraTimePeriodCount are copied as they are.
                    RentalDetailsEntity(
                        cost = cost,
                        durationInSeconds = durationInSeconds.seconds,
                        extraTimePeriodCount = extraTimePeriodCount,
                    )
                },
                extraTimeSettings = trip.extraTimeSettings.let {
                    // Settings are copied field for field, with the minute counts kept as plain
                    // numbers rather than Durations.
                    ExtraTimeSettingsEntity(
                        isFeatureEnabled = it.isFeatureEnabled,
                        maxTripExtraTimePeriodCount = it.maxTripExtraTimePeriodCount,
                        tripExtraTimePeriodInMinutes = it.tripExtraTimePeriodInMinutes,
                        timeToRequestExtraTimeInMinutes = it.timeToRequestExtraTimeInMinutes,
                    )
                },
                lastKnownExtraTime = trip.lastKnownExtraTime?.let {
                    // This is the same conversion TripExtraTimeUpdater performs, so both paths
                    // store the same createdAt and duration for a given API extra time.
                    LastKnownExtraTimeEntity(
                        createdAt = it.createdAt,
                        duration = it.duration,
                    )
                },
                endedAt = trip.endedAt?.toInstantValue(),
                endStationId = trip.endStationId?.let { StationIdEntity(it) },
                endLocation = trip.endLocation?.let { location ->
                    Location2(
                        location.address,
                        location.coordinate?.let { CoordinateEntity(it.latitude, it.longitude) },
                    )
                },
                paymentDocument = when (val document = trip.paymentDocument) {
                    is PostTripOrder ->
                        PostTripOrderEntity(
                            orderToken = document.orderToken,
                            amount = document.amount,
                            orderLines = document.orderLines.map { line ->
                                OrderLineEntity(
                                    orderLineTitle = line.orderLineTitle,
                                    totalAmount = line.totalAmount,
                                    type = try {
                                        // Matching is by constant name, so an API line type with
                                        // no same-named entity constant makes valueOf throw
                                        // IllegalArgumentException.
                                        OrderLineTypeEntity.valueOf(line.type.name)
                                    } catch (e: IllegalArgumentException) {
                                        // An unmatched name falls back to UNKNOWN instead of
                                        // failing the whole trip mapping.
                                        OrderLineTypeEntity.UNKNOWN
                                    },
                                )
                            },
                        )

                    is PostTripInvoice ->
                        PostTripInvoiceEntity(
                            token = document.token,
                            status = try {
                                // Invoice status uses the same name matching with an UNKNOWN
                                // fallback. A payment document that is neither an order nor an
                                // invoice, or is null, maps to null.
                                InvoiceStatusEntity.valueOf(document.status.name)
                            } catch (e: IllegalArgumentException) {
                                InvoiceStatusEntity.UNKNOWN
                            },
                        )

                    else -> null
                },
            )
        } else {
            // A null trip yields an entity built entirely from constructor defaults, the same
            // value handleTripCacheReadError emits when the trip cache cannot be read.
            TripEntity()
        }

    /**
     * Each call to instance() returns a new lambda, and each invocation builds a fresh mapper
     * around its argument.
     */
    companion object {
        /** The mapping as a function, for DataStore updates: a trip (or none) to its entity. */
        fun instance(): (Trip?) -> TripEntity = { TripSnapshotMapper(it).toEntity() }
    }
}
