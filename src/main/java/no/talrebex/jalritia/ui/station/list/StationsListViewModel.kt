/*
 * Builds the station list screen's state from LiveData. Station data, sort mode, favorites and the
 * type filter feed visibleStations. That list's emptiness and the sort mode feed emptyState.
 * visibleStations, location accuracy, trip state and account state feed stationItems. Each
 * MediatorLiveData gets its sources only in addSources, each with its own indexed
 * StationsListCallback, and loses them in removeSources, which onCleared also runs. The
 * companion's extension functions each read the current values of their inputs, use defaults for
 * missing ones, and write one output.
 */
package no.talrebex.jalritia.ui.station.list

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import logging.AppLog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationState
import no.talrebex.jalritia.model.StationType
import app.jalritia.AuthTokenStore
import app.jalritia.StationViewModel
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import stationlist.FilterState
import app.stationlist.ListType as ListPredicates
import app.stationlist.StationsListCallback
import app.stationlist.StationsListItem
import app.stationlist.StationsListViewState
import messages.AlertMessage as TextResource
import app.jalritia.util.AppUtils
import app.jalritia.util.LocationProvider
import app.jalritia.util.NetworkStateHolder

/**
 * Transforms station repository, location, and account state into list rows and empty-state copy.
 */
class StationsListViewModel(
    private val networkStateHolder: NetworkStateHolder,
    locationHolder: LocationProvider,
    private val authRepository: AuthTokenStore,
    private val stationsRepository: StationViewModel,
    tripRepository: TripRepository,
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts at CLOSEST_STATIONS, which the companion functions also use when the value is null.
     * It is public through listType.
     */
    private val sortMode = MutableLiveData(ListPredicates.CLOSEST_STATIONS)
    val stationsFilter = MutableLiveData(FilterState(true, true))

    private val allStations = stationsRepository.stationsById
    private val stationStates = stationsRepository.stationIds
    private val remoteIdFilter = stationsRepository.favoriteIds

    /**
     * True when the latest location reports itself as accurate; it becomes each row's
     * isLocationKnown flag.
     */
    private val locationAvailable = locationHolder.location.map { it.isAccurate() }

    private val tripInProgress = tripRepository.dockLive
    private val accountActive = userRepository.userLiveData

    /**
     * Starts as an empty list, so noVisibleStations reads true until applyFilters first writes the
     * list.
     */
    private val visibleStations = MediatorLiveData<List<Station>>(emptyList())
    private val noVisibleStations = visibleStations.map { it.isEmpty() }

    val stationItems = MediatorLiveData<List<StationsListItem>>()

    /**
     * Starts in progress, with the list hidden and not marked empty, and stays that way until
     * updateEmptyState first runs.
     */
    @JvmField
    val emptyState: MediatorLiveData<StationsListViewState> =
        MediatorLiveData<StationsListViewState>(
            StationsListViewState(
                isListVisible = false,
                isListEmpty = false,
                emptyListText = TextResource(),
                isInProgress = true,
            )
        )

    val listType: MutableLiveData<ListPredicates> get() = sortMode
    val networkMonitor: NetworkStateHolder get() = networkStateHolder
    val stationRepository: StationViewModel get() = stationsRepository

    /** Attaches the sources that [removeSources] detaches, each to the refresh it runs. */
    fun addSources() {
        // MediatorLiveData throws if a source is added again with a different observer. Every call
        // here makes new callbacks, so calling this twice without removeSources in between fails.
        visibleStations.addSource(allStations, StationsListCallback(this, 0))
        visibleStations.addSource(sortMode, StationsListCallback(this, 1))
        visibleStations.addSource(stationStates, StationsListCallback(this, 2))
        visibleStations.addSource(remoteIdFilter, StationsListCallback(this, 3))
        visibleStations.addSource(stationsFilter, StationsListCallback(this, 4))
        emptyState.addSource(sortMode, StationsListCallback(this, 5))
        emptyState.addSource(noVisibleStations, StationsListCallback(this, 6))
        stationItems.addSource(visibleStations, StationsListCallback(this, 7))
        stationItems.addSource(locationAvailable, StationsListCallback(this, 8))
        stationItems.addSource(tripInProgress, StationsListCallback(this, 9))
        stationItems.addSource(accountActive, StationsListCallback(this, 10))
    }

    /**
     * Removing a source that was never added does nothing, so this can run before addSources.
     */
    fun removeSources() {
        visibleStations.removeSource(allStations)
        visibleStations.removeSource(sortMode)
        visibleStations.removeSource(stationStates)
        visibleStations.removeSource(remoteIdFilter)
        visibleStations.removeSource(stationsFilter)
        emptyState.removeSource(sortMode)
        emptyState.removeSource(noVisibleStations)
        stationItems.removeSource(visibleStations)
        stationItems.removeSource(locationAvailable)
        stationItems.removeSource(tripInProgress)
        stationItems.removeSource(accountActive)
    }

    override fun onCleared() {
        super.onCleared()
        removeSources()
    }

    companion object {
        fun StationsListViewModel.applyFilters() {
            // A null sort mode counts as CLOSEST_STATIONS. The suggested list comes from the
            // repository's LiveData and is empty while it has no value.
            val sortedStations = when (sortMode.value ?: ListPredicates.CLOSEST_STATIONS) {
                ListPredicates.CLOSEST_STATIONS -> stationsRepository.getSelectedStations()
                ListPredicates.SUGGESTED_STATIONS -> stationsRepository.suggestedStations.value ?: emptyList()
                ListPredicates.FAVORITES -> {
                    val stations = stationsRepository.getSelectedStations()
                    val favoriteIds = remoteIdFilter.value ?: emptyList()
                    // Empty favorites yield no stations. Otherwise only stations whose remoteId is
                    // among favoriteIds stay; for example, favorites [a, b] over stations a and c
                    // keep only a.
                    if (favoriteIds.isEmpty()) {
                        emptyList()
                    } else {
                        stations.filter { favoriteIds.contains(it.remoteId) }
                    }
                }
            }

            val filter = stationsFilter.value ?: FilterState(true, true)

            // Each single-type filter removes only the other type, so stations of any further type
            // pass either way. For example, physical only drops VIRTUAL stations and keeps all the
            // rest.
            val filteredStations =
                if (filter.showPhysical && filter.showVirtual) {
                    // Show all stations
                    sortedStations
                } else if (filter.showPhysical) {
                    // Show non-virtual stations
                    sortedStations.filter { it.type != StationType.VIRTUAL }
                } else if (filter.showVirtual) {
                    // Show non-physical stations
                    sortedStations.filter { it.type != StationType.PHYSICAL }
                } else {
                    // With both types off the list is empty, which then shows the current mode's
                    // empty text.
                    AppLog.w("Empty stations list filter.")
                    emptyList()
                }

            // noVisibleStations and stationItems read this value.
            visibleStations.value = filteredStations
        }

        fun StationsListViewModel.buildStationItems() {
            val stations = visibleStations.value ?: emptyList()
            // Inputs with no value yet count as false, so rows are built without a known location,
            // trip or active account until those arrive.
            val isHighAccuracy = locationAvailable.value ?: false
            val hasTripInProgress = tripInProgress.value ?: false
            val isAccountActive: Boolean = accountActive.value ?: false

            stationItems.value =
                stations.map { station ->
                    val availableBikes = stationsRepository.getAvailableBikes(station.remoteId)
                    // Text is formatted only for a positive result from getAvailableBikes; zero or
                    // less leaves it empty.
                    val formattedDistance =
                        if (availableBikes > 0) {
                            AppUtils.formatDistance(availableBikes)
                        } else {
                            ""
                        }

                    // A row is marked isSuperpowersOnly only when the account value is true and
                    // the station is not ACTIVE. For example, a non-active station for a user
                    // whose value is false stays unmarked.
                    StationsListItem(
                        station = station,
                        isLocationKnown = isHighAccuracy,
                        distanceText = formattedDistance,
                        isUserRiding = hasTripInProgress,
                        isSuperpowersOnly = isAccountActive &&
                            station.state != StationState.ACTIVE
                    )
                }
        }

        fun StationsListViewModel.updateEmptyState() {
            // No value yet counts as empty, so the empty text can show before any stations are
            // filtered.
            val isEmpty = noVisibleStations.value ?: true
            val currentMode: ListPredicates = sortMode.value ?: ListPredicates.CLOSEST_STATIONS
            emptyState.value =
                if (isEmpty) {
                    val messageResId =
                        when (currentMode) {
                            ListPredicates.CLOSEST_STATIONS -> R.string.nestengeneser
                            ListPredicates.FAVORITES -> R.string.ingen_favoritter
                            ListPredicates.SUGGESTED_STATIONS -> R.string.no_suggested_stations
                        }

                    StationsListViewState(
                        isListVisible = false,
                        isListEmpty = true,
                        emptyListText = TextResource(messageResId),
                        isInProgress = false,
                    )
                } else {
                    StationsListViewState(
                        isListVisible = true,
                        isListEmpty = false,
                        emptyListText = TextResource(),
                        isInProgress = false,
                    )
                }
        }
    }
}
