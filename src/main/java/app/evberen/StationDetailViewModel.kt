/*
 * Merges station, user, metadata, network, trip, location and remote station-state streams into
 * two LiveData outputs that always hold a value. stationStateLive is a UserEvent for the station
 * sheet, and tripCheck is a StationOnTripCheck for use while a trip runs. Each mediator re-runs
 * one builder whenever any of its sources emits. The builder ignores the emitted value and reads
 * every source's current value, so the result never depends on which source fired. When required
 * inputs are missing, each builder publishes the default object instead.
 */
package app.evberen

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.jalritia.StationViewModel
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.util.LocationProvider
import app.jalritia.util.NetworkStateHolder
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.ExtraTimeState
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.UnknownUserLocation

class StationDetailViewModel internal constructor(
    private val systemRepository: SystemMetadataRepository,
    userRepository: UserRepository,
    tripRepository: TripRepository,
    private val stationsRepository: StationViewModel,
    locationHolder: LocationProvider,
    networkStateHolder: NetworkStateHolder
) {

    /**
     * These source fields must stay above the two mediators. Property initializers run top to
     * bottom, so a source declared below them would still be null when addSource receives it.
     */
    private val station = stationsRepository.selectedStationSource
    private val user = userRepository.userState
    private val metadata = systemRepository.metadataLiveData
    private val networkState = networkStateHolder.networkState
    private val trip = tripRepository.dockLive

    private val tripState = tripRepository.tripState
    /**
     * Derived from tripState and filtered by distinctUntilChanged, so tripCheck recomputes only
     * when the derived value actually changes. A null trip state reads as not in progress.
     */
    private val tripInProgress =
        tripState.map { it?.tripStatus == Trip.TripStatus.IN_PROGRESS }.distinctUntilChanged()
    private val virtuallyCapable =
        tripState.map { it?.vehicle?.isVirtuallyCapable ?: false }.distinctUntilChanged()
    private val extraTimeState =
        tripState.map { it?.isPossibleToRequestExtraTime() ?: ExtraTimeState.FEATURE_DISABLED }.distinctUntilChanged()

    private val location = locationHolder.location
    private val remoteStationStates = stationsRepository.remoteStationStates

    // Start with a value so the state is never null
    val stationStateLive = MediatorLiveData(UserEvent()).apply {
        addSource(station) { updateStationDetails() }
        addSource(metadata) { updateStationDetails() }
        addSource(networkState) { updateStationDetails() }
        addSource(user) { updateStationDetails() }
        addSource(trip) { updateStationDetails() }
        addSource(location) { updateStationDetails() }
        addSource(remoteStationStates) { updateStationDetails() }
    }

    // Start with a value so the check is never null
    val tripCheck = MediatorLiveData(StationOnTripCheck(65535)).apply {
        addSource(tripInProgress) {
            updateTripStationState()
        }
        addSource(station) {
            updateTripStationState()
        }
        addSource(virtuallyCapable) {
            updateTripStationState()
        }
        addSource(location) {
            updateTripStationState()
        }
        addSource(remoteStationStates) {
            updateTripStationState()
        }
        addSource(extraTimeState) {
            updateTripStationState()
        }
    }

    private fun updateStationDetails() {
        // The right-hand station still names the property, because a local val is not in scope
        // inside its own initializer.
        val station = station.value
        val user = user.value
        val metadata = metadata.value
        // Station, user and metadata are all required. If any of them is still null, the sheet
        // gets a default UserEvent rather than a partly filled one.
        stationStateLive.value = if (station != null && user != null && metadata != null) {
            // Other missing values fall back instead of blocking. No location gives
            // UnknownUserLocation, so isUserLocationKnown is false, and no trip or network value
            // reads as false.
            val location = location.value ?: UnknownUserLocation.INSTANCE
            val trip = trip.value ?: false
            val networkIsOnline = networkState.value ?: false
            // Availability is looked up by remoteId, and a missing map or entry makes parking
            // unavailable. Here parking comes from inUnlock, whereas the trip check reads inLock.
            val stationAvailability = remoteStationStates.value?.get(station.remoteId)
            val canParkInStation = stationAvailability?.inUnlock ?: false

            // The title appends the state name in lower case, so a station titled Central whose
            // state name is OPEN shows as Central (open).
            UserEvent(
                hasInternet = networkIsOnline,
                stationTitle = "${station.title} (${station.state.name.lowercase()})",
                isTripErrorDialogShown = false,
                trip = trip,
                stationEnabled = station.isEnabled,
                hasSuperpowers = user.superpowers,
                systemInSeason = metadata.inSeason,
                systemInsideOpeningHours = systemRepository.isInsideOpeningHours(networkIsOnline),
                hasSubscription = user.hasSubscription(),
                hasPaymentMethodToAdd = user.hasToAddPaymentMethod(),
                hasToUpdateExpiredPaymentMethod = user.hasToUpdateExpiredPaymentMethod(),
                termsChanged = metadata.suspendDebtorEnabled,
                hasUnpaidOrders = user.hasUnpaidOrders,
                hasUnpaidInvoices = user.hasUnpaidInvoices,
                hasLowWalletBalance = user.hasLowWalletBalance(metadata),
                isBlocked = user.isBlocked(),
                isUserLocationKnown = location is DefinedUserLocation,
                isUserLocationFresh = location.isFresh(),
                isUserLocationAccurate = location.isAccurate(),
                anyParkingDocksAvailable = canParkInStation
            )
        } else {
            UserEvent()
        }
    }

    /**
     * Builds the trip-time check. It needs a trip in progress and a selected station, and
     * otherwise publishes the all-empty check.
     */
    private fun updateTripStationState() {
        val station = station.value
        val tripInProgress = tripInProgress.value ?: false
        tripCheck.value = if (tripInProgress && station != null) {
            val location = location.value ?: UnknownUserLocation.INSTANCE
            val virtuallyCapable = virtuallyCapable.value ?: false
            val extraTimeState = extraTimeState.value ?: ExtraTimeState.FEATURE_DISABLED
            // Being inside the lock bounds comes from the remote state's inLock flag, which is
            // false when the station has no entry.
            val stationAvailability = remoteStationStates.value?.get(station.remoteId)
            val isUserLocationWithinAnchorBounds = stationAvailability?.inLock ?: false
            // mockedTrips is always false here. The dock flags treat only a zero count as none
            // available, and locationTimestamp is 0 when the location is not a
            // DefinedUserLocation.
            StationOnTripCheck(
                isTripInProgress = true,
                mockedTrips = false,
                isStationEnabled = station.isEnabled,
                stationType = station.type,
                isVehicleVirtuallyCapable = virtuallyCapable,
                isUserLocationKnown = location is DefinedUserLocation,
                isUserLocationFresh = location.isFresh(true),
                locationTimestamp = (location as? DefinedUserLocation)?.time ?: 0L,
                isUserLocationAccurate = location.isAccurate(),
                isUserLocationWithinStationLockBounds = isUserLocationWithinAnchorBounds,
                anyParkingDocksAvailable = station.availableLocks != 0,
                operationsManagesCapacity = station.operationsManagesCapacity,
                extraTimeState = extraTimeState,
                anyVirtualDocksAvailable = station.availableVirtualDocks != 0,
                anyPhysicalDocksAvailable = station.availablePhysicalDocks != 0,
                isVirtualOverflowAllowed = station.isVirtualOverflowAllowed
            )
        } else {
            // The constructor does not read the Int passed here. Every field takes its empty
            // value, with extraTimeState set to FEATURE_DISABLED.
            StationOnTripCheck(65534)
        }
    }
}
