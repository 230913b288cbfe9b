/*
 * Models one rental trip as a value object whose updates return copies, and derives display and
 * decision state from its fields. The companion's mapFields builds a Trip from remote TripFields
 * and turns the remote user-vehicle state into a TripStatus. Later partial results are merged
 * through updateTripFromPartial, which only takes effect when the ids match. tripFetchType decides
 * whether a partial refresh is enough. isPossibleToRequestExtraTime combines the feature flag, any
 * running extra time, the attempt count and the free-period window into one ExtraTimeState.
 */
package no.talrebex.jalritia.model

import app.adapter.TripFields
import app.graphql.TripGraphQlResponse
import logging.AppLog
import app.input.DockType
import app.input.TripState
import app.input.UserVehicleState
import app.jalritia.util.DateTimeUtils
import java.util.Date
import kotlin.math.max

data class Trip(
    val id: TripId = TripId(),
    val tripStatus: TripStatus? = null,
    val durationSeconds: Long? = null,
    val startedAt: Date? = null,
    val startDockNumber: String? = null,
    val isStartingDockPhysical: Boolean = false,
    val startStationId: String? = null,
    val startLocation: VehicleLocation? = null,
    val vehicle: Vehicle? = null,
    val productSubscribedToAtTripStart: Product? = null,
    val rentalDetails: RentalDetails = RentalDetails(),
    val freePeriodMins: Int? = null,
    val extraTimeSettings: ExtraTimeSettings = ExtraTimeSettings(),
    val lastKnownExtraTime: ExtraTime? = null,
    val endedAt: Date? = null,
    val endStationId: String? = null,
    val endLocation: VehicleLocation? = null,
    val paymentDocument: PaymentDocument? = null
) {
    /**
     * This is read from rentalDetails, not from the durationSeconds field.
     */
    val activeTripDurationSeconds: Long
        get() = rentalDetails.durationInSeconds

    /**
     * The cut-off is 60 seconds of rental duration: 59 gives ACTIVE_JUST_STARTED and 60 gives
     * ACTIVE.
     */
    val currentActiveState: ActiveState
        get() = if (activeTripDurationSeconds < 60) ActiveState.ACTIVE_JUST_STARTED else ActiveState.ACTIVE

    val meteredCost: Double
        get() = rentalDetails.cost

    /**
     * A null startDockNumber shows as UNKNOWN_DOCK_NUMBER.
     */
    val startDockNumberText: String
        get() = startDockNumber ?: UNKNOWN_DOCK_NUMBER

    /**
     * PARTIAL needs all of these: a known status that has not ended, a start station or start
     * location, and a vehicle id. A null, UNKNOWN, COMPLETED or CANCELLED status, or missing start
     * data, forces a FULL fetch.
     */
    val tripFetchType: TripFetchType
        get() =
            if (tripStatus != null &&
                tripStatus != TripStatus.UNKNOWN &&
                tripStatus != TripStatus.COMPLETED &&
                tripStatus != TripStatus.CANCELLED &&
                hasEnoughInitialStateData()
            ) {
                TripFetchType.PARTIAL
            } else {
                TripFetchType.FULL
            }

    /** A trip started at a station whose vehicle the dock still holds, before the unlock. */
    val stationLocked: Boolean
        get() = startStationId != null && when (tripStatus) {
            // These five awaiting states come before the unlock. The startStationId check makes a
            // trip with no start station return false even in these states.
            TripStatus.AWAITING_WAKE_EVENT, TripStatus.AWAITING_INTERACTION_CONFIRMATION,
            TripStatus.AWAITING_UNLOCK_INTERACTION, TripStatus.AWAITING_VEHICLE_SELECTION,
            TripStatus.AWAITING_VEHICLE_UNLOCK -> true
            else -> false
        }

    /**
     * Gives an empty string when there is no vehicle or it has no description.
     */
    val vehicleDescription: String
        get() = vehicle?.description ?: ""

    /**
     * The start may be known either as a station id or as a location, but a vehicle id is required
     * in both cases.
     */
    private fun hasEnoughInitialStateData() =
        (startStationId != null || startLocation != null) && vehicle?.id != null

    private fun isExtraTimeActive(extraTime: ExtraTime?): Boolean {
        // A positive number of seconds left means the extra time has not yet expired.
        val timeToExpire = DateTimeUtils.secondsUntil(extraTime?.expiresAt)
        return timeToExpire > 0
    }

    // Extra time can be requested once the trip is within the request window before the free period ends
    private fun isExtraTimeAvailableNow(): Boolean {
        // A null duration counts as 0, which never exceeds the threshold (always 0 or more), so
        // the window stays closed.
        val durationSeconds = durationSeconds ?: 0
        val maxFreePeriod = freePeriodMins ?: 0
        val timeToRequestExtraTimeInMinutes = extraTimeSettings.timeToRequestExtraTimeInMinutes

        return when {
            maxFreePeriod < timeToRequestExtraTimeInMinutes -> false
            else -> durationSeconds > max(maxFreePeriod - timeToRequestExtraTimeInMinutes, 0) * 60
        }
    }

    private fun isExtraTimeFeatureEnabled() = extraTimeSettings.isFeatureEnabled

    /**
     * A maxPeriodCount of 0 means no limit. With a maximum of 3, a count of 3 or more is reached.
     */
    private fun isExtraTimeMaxAttemptReached(): Boolean {
        val maxPeriodCount = extraTimeSettings.maxTripExtraTimePeriodCount
        return when (maxPeriodCount) {
            0 -> false
            else -> rentalDetails.extraTimePeriodCount >= maxPeriodCount
        }
    }

    fun isEnded() =
        when (tripStatus) {
            TripStatus.CANCELLED, TripStatus.COMPLETED -> true
            else -> false
        }

    /**
     * True only on the final allowed period. With a maximum of 3, a count of 2 gives true. A
     * maximum of 0 (no limit) never does.
     */
    fun isExtraTimeLastAttempt(): Boolean {
        val maxPeriodCount = extraTimeSettings.maxTripExtraTimePeriodCount
        return when (maxPeriodCount) {
            0 -> false
            else -> rentalDetails.extraTimePeriodCount == maxPeriodCount - 1
        }
    }

    /**
     * Placeholder status depends only on an empty id value, not on tripStatus.
     */
    fun isNonActivePlaceholder() = id.value.isEmpty()

    /**
     * The first matching case wins. A disabled feature hides every other state, and a running
     * extra time is reported before the attempt limit or the window is checked.
     */
    fun isPossibleToRequestExtraTime(): ExtraTimeState {
        return when {
            !isExtraTimeFeatureEnabled() -> ExtraTimeState.FEATURE_DISABLED
            isExtraTimeActive(lastKnownExtraTime) -> ExtraTimeState.ALREADY_ACTIVE
            isExtraTimeMaxAttemptReached() -> ExtraTimeState.MAX_ATTEMPTS_REACHED
            !isExtraTimeAvailableNow() -> ExtraTimeState.AVAILABLE_LATER
            else -> ExtraTimeState.REQUEST_ALLOWED
        }
    }

    fun logExpiryTime(vehicleCategory: VehicleCategory) {
        // -1 covers both a missing product and a missing limit, and it is passed to formatExpiry
        // unchanged. The method only logs and changes no state.
        val tripTime = productSubscribedToAtTripStart?.getPriceMatrixTripDurationLimitInMin(vehicleCategory) ?: -1
        AppLog.logger.debug("Defined trip duration limit: $tripTime min")
        AppLog.logger.debug("Trip expiresAt " + DateTimeUtils.formatExpiry(tripTime, startedAt))
    }

    /**
     * The receiver is unchanged, so callers must keep the returned Trip.
     */
    fun setLastKnownExtraTime(extraTime: ExtraTime?) = copy(lastKnownExtraTime = extraTime)

    /**
     * A partial for another id is logged and ignored, and the same instance is returned. Only
     * status, duration, battery charge and rental details are replaced. The battery charge only
     * applies when a vehicle already exists, so a null vehicle stays null.
     */
    fun updateTripFromPartial(partialTrip: PartialTrip): Trip {
        if (id != partialTrip.id) {
            AppLog.logger.info("Partial id for wrong trip: current - $id, partial - ${partialTrip.id}")
            return this
        }
        return this.copy(
            tripStatus = partialTrip.tripStatus,
            durationSeconds = partialTrip.durationInSeconds,
            vehicle = this.vehicle?.copy(batteryCharge = partialTrip.vehicleBatteryCharge),
            rentalDetails = partialTrip.rentalDetails
        )
    }

    enum class ActiveState {
        ACTIVE_JUST_STARTED,
        ACTIVE
    }

    enum class EndState {
        ENDED_CANCELLED,
        ENDED
    }

    /**
     * This is the app-side set of trip phases. Both remote mappings below fold into it, and
     * UNKNOWN takes any remote value that has no case of its own.
     */
    enum class TripStatus {
        AWAITING_WAKE_EVENT,
        AWAITING_INTERACTION_CONFIRMATION,
        AWAITING_UNLOCK_INTERACTION,
        AWAITING_VEHICLE_SELECTION,
        AWAITING_VEHICLE_UNLOCK,
        IN_PROGRESS,
        AWAITING_BOLT_LOCK_ARMED,
        AWAITING_BOLT_LOCKED,
        AWAITING_VEHICLE_RESUME,
        AWAITING_WAKE_EVENT_ON_RESUME,
        AWAITING_VEHICLE_SELF_LOCK,
        AWAITING_GEOPOSITION,
        BOLT_JAM_DURING_OPENING,
        BOLT_JAM_DURING_CLOSING,
        DOCKING_JAMMED,
        REMOVED_JAMMED,
        ON_HOLD,
        COMPLETED,
        CANCELLED,
        UNKNOWN;

        companion object {

            /**
             * This is a coarser mapping than the user-vehicle one: started becomes
             * AWAITING_VEHICLE_UNLOCK and interrupted becomes IN_PROGRESS. Unmatched states become
             * UNKNOWN without a log entry.
             */
            fun fromRemoteTripState(tripState: TripState): TripStatus {
                return when (tripState) {
                    TripState.started -> AWAITING_VEHICLE_UNLOCK
                    TripState.interrupted -> IN_PROGRESS
                    TripState.paused -> ON_HOLD
                    TripState.ended -> COMPLETED
                    TripState.canceled -> CANCELLED
                    else -> UNKNOWN
                }
            }

            /**
             * A null state falls into the else branch, where it logs a warning and returns
             * UNKNOWN, so the result is never null.
             */
            fun fromRemoteUserVehicleState(userVehicleState: UserVehicleState?): TripStatus {
                return when (userVehicleState) {
                    UserVehicleState.SEARCHING_FOR_CLOSE_VEHICLES -> AWAITING_VEHICLE_SELECTION
                    UserVehicleState.AWAITING_WAKE_EVENT -> AWAITING_WAKE_EVENT
                    UserVehicleState.AWAITING_WAKE_EVENT_ON_RESUME -> AWAITING_WAKE_EVENT_ON_RESUME
                    UserVehicleState.AWAITING_LOCK_CUE_FOR_START -> AWAITING_BOLT_LOCK_ARMED
                    UserVehicleState.AWAITING_LOCK_AND_RE_LOCK_CUE_FOR_START -> AWAITING_BOLT_LOCKED
                    UserVehicleState.AWAITING_OPEN_CELL_PHONE_SERVICES_RESPONSE_FOR_START -> AWAITING_VEHICLE_UNLOCK
                    UserVehicleState.AWAITING_OPEN_GEOFENCE_RESPONSE_FOR_START -> AWAITING_INTERACTION_CONFIRMATION
                    UserVehicleState.AWAITING_OPEN_GEOFENCE_TOUCH_FOR_START -> AWAITING_UNLOCK_INTERACTION
                    UserVehicleState.AWAITING_LOCK_CUE_FOR_RESUME -> AWAITING_VEHICLE_RESUME
                    UserVehicleState.BOLT_JAMMED_DURING_OPENING -> BOLT_JAM_DURING_OPENING
                    UserVehicleState.BOLT_JAMMED_DURING_CLOSING -> BOLT_JAM_DURING_CLOSING
                    UserVehicleState.DOCKING_FAILED -> DOCKING_JAMMED
                    UserVehicleState.BATTERY_REMOVAL_FAILED -> REMOVED_JAMMED
                    UserVehicleState.RIDING -> IN_PROGRESS
                    UserVehicleState.STOPPED -> ON_HOLD
                    UserVehicleState.ENDED -> COMPLETED
                    UserVehicleState.CANCELED -> CANCELLED
                    UserVehicleState.AWAITING_LOCK_CUE_FOR_STOP -> AWAITING_VEHICLE_SELF_LOCK
                    UserVehicleState.AWAITING_CONNECTION_TO_MODEM -> AWAITING_GEOPOSITION
                    else -> {
                        AppLog.logger.warning("Unknown userVehicleState received from server. State received was: $userVehicleState")
                        UNKNOWN
                    }
                }
            }
        }
    }

    companion object {

        const val UNKNOWN_DOCK_NUMBER = "?"

        fun from(graphQlResponse: TripGraphQlResponse): Trip = mapFields(graphQlResponse.tripFields)

        fun from(tripFields: TripFields): Trip = mapFields(tripFields)

        /**
         * Every mapped trip gets a non-null durationSeconds, because a null remote duration
         * becomes 0. The extra-time settings come from the rental fields, not from the trip
         * fields.
         */
        private fun mapFields(tripFields: TripFields): Trip {
            val rentalFields = tripFields.rentalDetailsWrapper.rentalFields
            val vehicleFields = tripFields.vehicle?.vehicleFields
            val vehicle = vehicleFields?.let { Vehicle.fromRemote(it) }
            val id = TripId(tripFields.id)
            val tripStatus = TripStatus.fromRemoteUserVehicleState(tripFields.userVehicleState)
            // A remote duration in any numeric form is widened to Long before the 0 default is
            // applied.
            val tripDuration = tripFields.durationSeconds?.toLong() ?: 0

            val startDock = tripFields.startDock
            // The dock number, station id and physical flag all depend on startDock. If startDock
            // is missing, the first two are null and the flag is false.
            val startDockNumber = startDock?.dockNumber?.toString()
            // This is false both for non-physical docks and when the dock or its type is missing.
            val isStartingDockPhysical = startDock?.dockType == DockType.physical
            val startStationId = startDock?.dockGroup?.id
            val startLocation = VehicleLocation.fromStartLocation(tripFields.startLocation)

            val tripItemFragment = tripFields.product?.tripItemFragment?.itemDetails
            // The product is built only when the whole product, fragment and itemDetails chain is
            // present; otherwise it stays null.
            val productSubscribedToAtTripStart = tripItemFragment?.let { Product.from(it) }
            val rentalDetails = RentalDetails.fromRemote(rentalFields)
            val freeTimePeriod = tripFields.freePeriodMins
            val extraTimeSettings = ExtraTimeSettings.fromRemote(rentalFields.extraTimeSettings)

            val lastKnownExtraTime = ExtraTime.fromRemote(tripFields.lastKnownExtraTime)

            // The end station comes from the end dock's group. A trip without an end dock gets a
            // null endStationId.
            val endStationId = tripFields.endDock?.dockGroup?.id
            val endLocation = VehicleLocation.fromEndLocation(tripFields.endLocation)

            val paymentDocument = tripFields.paymentDocument?.let { PaymentDocument.fromRemote(it) }
            val startedAt = tripFields.startedAt
            val endedAt = tripFields.endedAt
            // The arguments are positional and must follow the constructor order. Several
            // neighbours share a type, such as startDockNumber and startStationId (both String?),
            // so swapping them would still compile.
            return Trip(
                id,
                tripStatus,
                tripDuration,
                startedAt,
                startDockNumber,
                isStartingDockPhysical,
                startStationId,
                startLocation,
                vehicle,
                productSubscribedToAtTripStart,
                rentalDetails,
                freeTimePeriod,
                extraTimeSettings,
                lastKnownExtraTime,
                endedAt,
                endStationId,
                endLocation,
                paymentDocument
            )
        }

        /**
         * Every field takes its default value, so the result has a null status and the default
         * TripId.
         */
        fun nonActiveTripInstance() = Trip()
    }
}
