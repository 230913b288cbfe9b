/*
 * Holds the station map and the LiveData derived from it for the station screens. refreshStations
 * loads all stations and rebuilds the id, point and unlock-polygon maps, and the polling loop
 * patches availability into the same map. Every change to the stations or to the user location
 * recomputes each station's distance and area flags, and those flags feed a sorted list of nearby
 * station ids. Values are written with LiveData's value setter, so the suspend functions that
 * write them must run on the main thread.
 */
package app.jalritia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.jalritia.util.AppUtils
import app.jalritia.util.LocationProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.ThrowableUtils
import app.graphql.SyncState
import app.common.toPolygon
import logging.AppLog
import app.platform.PlatformRepository
import app.tags.SyncStateHolder
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationUpdate
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import java.util.concurrent.atomic.AtomicBoolean

class StationViewModel(
    val networkStateHolder: NetworkStateHolder,
    locationHolder: LocationProvider,
    val systemIdRepository: SystemIdRepository,
    val userRepository: UserRepository,
    val remoteDataSource: PlatformRepository,
) {

    /**
     * startPolling checks this job, so a second call while the loop runs launches no second loop.
     */
    var pollJob: Job? = null

    /** Starts the 10 s station-availability poll in [scope], unless it already runs. */
    fun startPolling(scope: CoroutineScope) {
        if (pollJob?.isActive == true) return
        // Here this is the launched coroutine's own scope, so cancelling this job ends the loop
        // even while the outer scope stays active.
        pollJob = scope.launch { pollForUpdatedStationState(this) }
    }

    fun stopPolling() {
        // The loop stops at its next suspension point, either the delay or the fetch.
        pollJob?.cancel()
        pollJob = null
    }
    /**
     * Keyed by station remoteId; refreshStations replaces the whole map and applyStationUpdates
     * patches entries already in it.
     */
    val stationsById = MutableLiveData(emptyMap<String, Station>())
    val unlockPolygons = MutableLiveData(emptyList<Polygon>())
    /**
     * Built with associate, so if two stations share a centre point only the later one's id is
     * kept.
     */
    val stationIdsByPoint = MutableLiveData(emptyMap<Point, String>())
    val locationSource: LiveData<UserLocation?> = locationHolder.userLocation
    /**
     * Empty while the user location is unknown; otherwise it holds one state per station in
     * stationsById.
     */
    val remoteStationStates = MediatorLiveData<Map<String, StationState>>(emptyMap())

    init {
        // MediatorLiveData listens to its sources only while it has an active observer itself, and
        // either source firing rebuilds the whole map.
        remoteStationStates.addSource(stationsById) { recomputeStationStates(this) }
        remoteStationStates.addSource(locationSource) { recomputeStationStates(this) }
    }

    /**
     * Keeps stations whose state is withinBounds and not inParkingSpanArea, nearest first. For
     * example, qualifying stations a at 120 m and b at 40 m give [b, a].
     */
    val stationIds: LiveData<List<String>> = remoteStationStates.map {
        it.entries
            .filter { (_, state) -> state.withinBounds && !state.inParkingSpanArea }
            .sortedBy { (_, state) -> state.distance }
            .map { (id) -> id }
    }

    /**
     * These getters return the same LiveData objects under other names, so their observers all see
     * the same values.
     */
    val nearbyStationIds: LiveData<List<String>> get() = stationIds

    val stationProximities: LiveData<Map<String, StationState>> get() = remoteStationStates

    val stations: LiveData<Map<String, Station>> get() = stationsById

    val api: PlatformRepository get() = remoteDataSource

    /**
     * Written only by syncSuggestedStations.
     */
    val suggestedStations = MutableLiveData(emptyList<Station>())

    /** The ids of the suggested stations, which the stations list shows as the user's favourites. */
    val favoriteIds: LiveData<List<String>> = suggestedStations.map { stations -> stations.map { it.remoteId } }

    val selectedRemoteId = MutableLiveData<String?>(null)
    private val selectedRemoteIdObserver = selectedRemoteId
    /**
     * The station is looked up once per id change and wrapped in a fresh LiveData. A later change
     * to stationsById does not reach this value until the id is set again, and a null or unknown
     * id gives null.
     */
    val selectedStationSource: LiveData<Station?> = selectedRemoteIdObserver.switchMap { id ->
        val station = findStation(id)
        MutableLiveData(station)
    }

    val selectedStationId: MutableLiveData<String?> get() = selectedRemoteId

    val selectedStation: LiveData<Station?> get() = selectedStationSource

    /**
     * Keyed by the requestId given to fetchStationsAt; each entry holds the vehicles from that
     * request's last fetch.
     */
    val stationsByRequest = MutableLiveData<Map<String, List<Vehicle>>>(emptyMap())
    val isPolling = AtomicBoolean(false)
    /**
     * With no replay and a buffer of one, at most one pending refresh waits for a slow collector,
     * extra tryEmit calls fail, and a signal sent with no collector is lost.
     */
    private val refreshChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshFlow = refreshChannel
    /**
     * Whenever SyncStateHolder invokes the lambda, it sends a refresh signal on refreshFlow
     * without suspending.
     */
    val syncState = SyncStateHolder { refreshChannel.tryEmit(Unit) }

    suspend fun fetchStationsAt(requestId: String, location: UserLocation): List<Vehicle> {
        val stations = remoteDataSource.fetchVehiclesAtDockGroup(requestId, location)
        val requestStations = stationsByRequest.value ?: emptyMap()
        // A copy is changed and then set, so observers receive a new map instance and the old map
        // is never mutated.
        val newRequestStations = requestStations.toMutableMap()
        newRequestStations[requestId] = stations
        stationsByRequest.value = newRequestStations
        return stations
    }

    /** The vehicles last fetched at the station [stationId]. */
    fun vehiclesAtStation(stationId: String?): LiveData<List<Vehicle>> = stationsByRequest.map { it[stationId].orEmpty() }

    /** Metres from the user to the station, 0 while either is unknown. */
    fun distanceTo(stationId: String): Int = getAvailableBikes(stationId)

    fun getStation(id: String?): Station? = findStation(id)

    suspend fun fetchSuggestedStations(): List<Station> = syncSuggestedStations()

    /**
     * Resolves stationIds, nearest first, to Station objects and drops ids missing from
     * stationsById; the result is empty while stationIds holds no value.
     */
    fun getSelectedStations(): List<Station> {
        return stationIds.value?.let {
            it.mapNotNull { id ->
                findStation(id)
            }
        } ?: emptyList()
    }

    /**
     * Reads the distance of the station's computed state, or 0 when there is no state because the
     * location is unknown or the id is absent.
     */
    fun getAvailableBikes(remoteId: String): Int {
        return remoteStationStates.value?.get(remoteId)?.distance ?: 0
    }

    fun findStation(id: String?): Station? {
        id ?: return null
        return stationsById.value?.get(id)
    }

    suspend fun refreshStations(): List<Station> {
        val systemId = systemIdRepository.systemId
        val superpowers = userRepository.hasSuperpowers()
        // One fetch feeds three writes. Setting stationsById also makes remoteStationStates
        // recompute.
        return remoteDataSource.fetchStation(systemId, superpowers).also { new ->
            stationsById.value = new.associateBy { it.remoteId }
            stationIdsByPoint.value = new.associate {
                it.center.asPoint() to it.remoteId
            }
            // Only stations with unlock bounds produce a polygon, so this list's indices do not
            // line up with the station list.
            unlockPolygons.value = new.filter { it.unlockBounds.isNotEmpty() }.map { station ->
                station.unlockBounds.map { it.asPoint() }.toPolygon()
            }
        }
    }

    suspend fun syncSuggestedStations(): List<Station> {
        try {
            val suggestions = remoteDataSource.fetchStationIdsFromDockGroup(systemIdRepository.systemId)
            suggestedStations.value = suggestions
            AppLog.logger.info("Suggested stations synced (${suggestions.size})")
            return suggestions
        } catch (ex: Exception) {
            AppLog.logger.error("Failed to fetch suggested stations: ${ThrowableUtils.stackTraceOf(ex)}")
            throw ex
        }
    }

    companion object {
        /**
         * Applies station updates to the LiveData of stationsById.
         */
        fun applyStationUpdates(viewModel: StationViewModel, updates: List<StationUpdate>) {
            val currentStations = viewModel.stationsById.value?.toMutableMap() ?: mutableMapOf()

            for (update in updates) {
                val existingStation = currentStations[update.remoteId]
                // Updates for ids not already loaded are ignored, so polling never adds stations
                // and only refreshStations does.
                if (existingStation != null) {
                    currentStations[update.remoteId] = existingStation.copy(
                        isEnabled = update.isEnabled,
                        state = update.state,
                        availability = update.availability, // Use the availability directly
                        operationsManagesCapacity = update.operationsManagesCapacity
                    )
                }
            }
            // The map is written even when no update matched, so each poll triggers a recompute of
            // station states.
            viewModel.stationsById.value = currentStations
        }

        /**
         * Recomputes the map of StationState based on the current stations and user location.
         */
        fun recomputeStationStates(viewModel: StationViewModel) {

            val userLocation = viewModel.locationSource.value?.asPoint()
            // Without a location no distances exist, so the states clear and stationIds becomes
            // empty.
            if (userLocation == null) {
                viewModel.remoteStationStates.value = emptyMap()
                return
            }

            val stations = viewModel.stationsById.value ?: emptyMap()
            val newStates = buildMap {
                for ((id, station) in stations) {
                    val point = station.center.asPoint()
                    val containsUnlock = AppUtils.isPointInStationArea(userLocation, station.unlockBounds, point)
                    val containsLock = AppUtils.isPointInStationArea(userLocation, station.lockBounds, point)
                    val distance = AppUtils.distanceMeters(userLocation, point)
                    put(id, StationState(distance, containsUnlock, containsLock))
                }
            }
            viewModel.remoteStationStates.value = newStates
        }
    }
}
