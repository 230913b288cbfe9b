package app.evberen

import java.util.concurrent.atomic.AtomicLong
import no.talrebex.jalritia.model.ExtraTimeState
import no.talrebex.jalritia.model.StationType

/**
 * Station and location state checked while a trip is in progress.
 */
data class StationOnTripCheck(
    val isTripInProgress: Boolean,
    val mockedTrips: Boolean,
    val isStationEnabled: Boolean,
    val stationType: StationType,
    val isVehicleVirtuallyCapable: Boolean,
    val isUserLocationKnown: Boolean,
    val isUserLocationFresh: Boolean,
    val locationTimestamp: Long,
    val isUserLocationAccurate: Boolean,
    val isUserLocationWithinStationLockBounds: Boolean,
    val anyParkingDocksAvailable: Boolean,
    val operationsManagesCapacity: Boolean,
    val extraTimeState: ExtraTimeState,
    val anyVirtualDocksAvailable: Boolean,
    val anyPhysicalDocksAvailable: Boolean,
    val isVirtualOverflowAllowed: Boolean
) {

    companion object {
        val lastStaleLocationLog = AtomicLong(0)
    }


    /**
     * The when has no else branch, so adding an ExtraTimeState value breaks compilation until it
     * is mapped here. For example, REQUEST_ALLOWED gives REQUEST_EXTRA_TIME_ALLOWED.
     */
    fun extraTimeStatus(): ExtraTimeStatus = when (extraTimeState) {
        // Two states share each of the first two statuses. FEATURE_DISABLED, the default used when
        // no trip state exists, maps to NO_AVAILABLE_PARKING.
        ExtraTimeState.FEATURE_DISABLED, ExtraTimeState.AVAILABLE_LATER -> ExtraTimeStatus.NO_AVAILABLE_PARKING
        ExtraTimeState.ALREADY_ACTIVE, ExtraTimeState.MAX_ATTEMPTS_REACHED -> ExtraTimeStatus.REQUEST_EXTRA_TIME_NOT_ALLOWED
        ExtraTimeState.REQUEST_ALLOWED -> ExtraTimeStatus.REQUEST_EXTRA_TIME_ALLOWED
    }

    // the names the station sheet reads these checks by
    val tripInProgress: Boolean get() = isTripInProgress
    val virtuallyDockable: Boolean get() = mockedTrips
    val stationAvailable: Boolean get() = isStationEnabled
    val virtualParkingSupported: Boolean get() = isVehicleVirtuallyCapable
    val locationKnown: Boolean get() = isUserLocationKnown
    val locationFresh: Boolean get() = isUserLocationFresh
    val locationRecordedAt: Long get() = locationTimestamp
    val locationAccurate: Boolean get() = isUserLocationAccurate
    val atStation: Boolean get() = isUserLocationWithinStationLockBounds
    val physicalDocksFull: Boolean get() = !anyPhysicalDocksAvailable
    val lockUnavailable: Boolean get() = !anyParkingDocksAvailable
    val insideVirtualArea: Boolean get() = anyVirtualDocksAvailable
    val overflowAllowed: Boolean get() = isVirtualOverflowAllowed

    /** Where docking is possible, what the extra-time state leaves: a request allowed or not, else no parking. */
    fun dockResult(): LockResult = when (extraTimeStatus()) {
        ExtraTimeStatus.REQUEST_EXTRA_TIME_ALLOWED -> LockResult.REQUEST_EXTRA_TIME_ALLOWED
        ExtraTimeStatus.REQUEST_EXTRA_TIME_NOT_ALLOWED -> LockResult.REQUEST_EXTRA_TIME_NOT_ALLOWED
        ExtraTimeStatus.NO_AVAILABLE_PARKING -> LockResult.NO_VIRTUAL_PARKING
    }

    // Every field at its empty value; marker is not read
    constructor(marker: Int): this(
        isTripInProgress = false,
        mockedTrips = false,
        isStationEnabled = false,
        stationType = StationType.UNKNOWN,
        isVehicleVirtuallyCapable = false,
        isUserLocationKnown = false,
        isUserLocationFresh = false,
        locationTimestamp = 0L,
        isUserLocationAccurate = false,
        isUserLocationWithinStationLockBounds = false,
        anyParkingDocksAvailable = false,
        operationsManagesCapacity = false,
        extraTimeState = ExtraTimeState.FEATURE_DISABLED,
        anyVirtualDocksAvailable = false,
        anyPhysicalDocksAvailable = false,
        isVirtualOverflowAllowed = false
    )
}
