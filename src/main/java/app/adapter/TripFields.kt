/*
 * Immutable record of one trip's fields. The four getters at the end keep no state of their own.
 * They only re-expose constructor properties under other names, so each always returns exactly
 * what its backing property holds.
 */
package app.adapter

import app.graphql.StartLocation
import app.input.UserVehicleState
import java.util.Date

/**
 * The tripFields fragment, read and written by [RentalAdapter].
 */
data class TripFields(
    val id: String,
    val startedAt: Date?,
    val startDock: DockSlot?,
    val startLocation: StartLocation?,
    val vehicle: Vehicle2?,
    val subscription: ProductWrapper?,
    val freePeriodMins: Int,
    val endedAt: Date?,
    val endDock: EndDock?,
    val endLocation: EndLocation?,
    val paymentDocument: OrderOrTrip?,
    val userVehicleState: UserVehicleState?,
    val duration: Int?,
    val rentalDetails: RentalDetails,
    val lastTripAdditionalMinutes: LastTripAdditionalMinutes?,
) {
    val rentalDetailsWrapper: RentalDetails get() = rentalDetails
    val durationSeconds: Int? get() = duration
    /**
     * Null whenever subscription is null; otherwise the product inside the wrapper.
     */
    val product: TripItem? get() = subscription?.product
    val lastKnownExtraTime: LastTripAdditionalMinutes? get() = lastTripAdditionalMinutes
}
