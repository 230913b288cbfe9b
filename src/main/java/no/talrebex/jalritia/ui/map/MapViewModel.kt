package no.talrebex.jalritia.ui.map

import alert.AlertReason
import alerts.ui.SystemAlertUiState
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.evberen.StationDetailViewModel
import app.evberen.TripStatusViewModel
import app.jalritia.AreaRepository
import app.jalritia.FeatureToggleManager
import app.jalritia.PreferencesRepository
import app.jalritia.StationViewModel
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.VehicleRepository
import app.jalritia.util.AppUtils
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.LocationProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.map.MapAlertCallback
import app.map.MapEvent
import app.map.MapSheetState
import app.map.MapStateCallback
import app.map.MarkerType
import app.map.MoveMapCameraToArea
import app.map.ScanQrButtonAction
import app.map.ScanQrButtonViewState
import app.map.dismissSystemAlertJob
import app.map.observeSystemMetadataJob
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.SystemAlertId
import no.talrebex.jalritia.model.UserLocation
import resources.ResourcesProvider
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The map screen's state: the station and free-floating vehicle markers (kept fresh by the polls that
 * this screen starts while it is shown), the selected station or vehicle, the alert for the user and
 * the system, the system alerts, and the scan-QR button.
 */
class MapViewModel(
    val preferencesRepository: PreferencesRepository,
    val featureToggleManager: FeatureToggleManager,
    val stationDetailViewModel: StationDetailViewModel,
    val tripStatusViewModel: TripStatusViewModel,
    val networkStateHolder: NetworkStateHolder,
    val locationSource: LocationProvider,
    val stationsRepository: StationViewModel,
    val resourcesProvider: ResourcesProvider,
    val systemMetadataRepository: SystemMetadataRepository,
    val tripRepository: TripRepository,
    val userRepository: UserRepository,
    val vehicleManager: VehicleRepository,
    val areaRepository: AreaRepository,
    val walletFormatter: CurrencyFormatter
) : ViewModel() {

    val metadataRepository: SystemMetadataRepository get() = systemMetadataRepository
    val metadataController: SystemMetadataRepository get() = systemMetadataRepository
    val context: Context get() = resourcesProvider.context

    val refreshInProgress = AtomicBoolean(false)
    /** Whether the server's opening flag is used rather than the local clock; see [SystemMetadataRepository.isInsideOpeningHours]. */
    val openingState = AtomicBoolean(true)

    val isLoading = MutableLiveData(false)
    val isReserving = MutableLiveData(false)
    val mapEventChannel = SingleLiveEvent<MapEvent>()
    val alertMessageEvent = SingleLiveEvent<AlertMessage>()
    val sheetState = MutableLiveData<MapSheetState>()
    val cameraIndexSource = MutableLiveData(-1)
    val cameraEvent = SingleLiveEvent<MoveMapCameraToArea>()

    val selectedStation: LiveData<Station?> = stationsRepository.selectedStationSource
    val selectedVehicleId: LiveData<String?> = vehicleManager.selectedVehicleId

    /** Shown while the map is on screen; the station and vehicle polls run only then. */
    val isMapVisible = MutableLiveData(false)
    val isLocationEnabled: LiveData<Boolean> = locationSource.location.map { it.asPoint() != null }.distinctUntilChanged()
    val systemPolygon = MutableLiveData<List<Point>>(emptyList())
    val systemAlertsState = MutableStateFlow<List<SystemAlertUiState>>(emptyList())

    /** Every marker on the map by id ("station:" or "vehicle:" and the remote id). */
    val markers = MediatorLiveData<Map<String, PointAnnotationOptions>>(emptyMap())
    val scanQrButtonState = MediatorLiveData(ScanQrButtonViewState(false, false, ScanQrButtonAction.SCAN_QR))

    private val raisedAlerts = EnumSet.noneOf(AlertReason::class.java)
    val currentAlert = MutableLiveData<AlertReason?>(null)
    /**
     * The first raised alert's message, or null when there is none. Only a change of the alert is shown again, so
     * that a recompute that changes nothing leaves a one-off message (a refused scan) standing.
     */
    val alertMessage: LiveData<AlertMessage?> = currentAlert.map { MapAlertCallback(this, 10).invoke(it) as AlertMessage? }.distinctUntilChanged()
    val hasBlockingAlert: LiveData<Boolean> = userRepository.userState.map { MapAlertCallback(this, 9).invoke(it) as Boolean }

    private val alertSources = MediatorLiveData<Unit>()
    private val pollSources = MediatorLiveData<Unit>()
    private val stationPolling = isMapVisible.map { it && networkStateHolder.isConnected.get() }
    /** Free-floating vehicles are polled while the map shows and the feature is on, which the toggles tell once loaded. */
    private val vehiclePolling = MediatorLiveData<Boolean>().apply {
        val update = { value = isMapVisible.value == true && featureToggleManager.isFreeFloatingEnabled() }
        addSource(isMapVisible) { update() }
        addSource(featureToggleManager.togglesLiveData) { update() }
    }

    init {
        markers.addSource(stationsRepository.stationsById, Observer { MapStateCallback(this, 28).invoke(it) })
        markers.addSource(vehicleManager.vehicles, Observer { MapStateCallback(this, 6).invoke(it) })
        markers.addSource(stationsRepository.selectedRemoteId, Observer { MapStateCallback(this, 0).invoke(it) })
        markers.addSource(vehicleManager.selectedVehicleId, Observer { MapStateCallback(this, 1).invoke(it) })
        scanQrButtonState.addSource(userRepository.userState, Observer { MapStateCallback(this, 3).invoke(it) })
        scanQrButtonState.addSource(networkStateHolder.networkState, Observer { MapStateCallback(this, 4).invoke(it) })
        scanQrButtonState.addSource(isLocationEnabled, Observer { MapStateCallback(this, 23).invoke(it) })
        alertSources.addSource(userRepository.userState, Observer { MapStateCallback(this, 19).invoke(it) })
        alertSources.addSource(systemMetadataRepository.metadataLiveData, Observer { MapStateCallback(this, 20).invoke(it) })
        alertSources.addSource(locationSource.location, Observer { MapStateCallback(this, 22).invoke(it) })
        alertSources.addSource(isLocationEnabled, Observer { MapStateCallback(this, 2).invoke(it) })
        pollSources.addSource(isMapVisible, Observer { MapAlertCallback(this, 11).invoke(it) })
        pollSources.addSource(stationPolling, Observer { MapAlertCallback(this, 12).invoke(it) })
        pollSources.addSource(vehiclePolling, Observer { MapAlertCallback(this, 13).invoke(it) })
        viewModelScope.launch { observeSystemMetadataJob(this@MapViewModel) }
        // The stations are loaded once here; the station poll then keeps their availability fresh.
        viewModelScope.launch {
            try {
                stationsRepository.refreshStations()
            } catch (e: Exception) {
                AppLog.error(e, "Could not load the stations")
            }
        }
    }

    /** The sources only act while observed: the map screen observes these for as long as it lives. */
    val sources: List<LiveData<*>> get() = listOf(alertSources, pollSources)

    fun setAlert(raised: Boolean, reason: AlertReason) {
        if (raised) raisedAlerts.add(reason) else raisedAlerts.remove(reason)
    }

    fun publishAlerts() {
        currentAlert.value = raisedAlerts.firstOrNull()
    }

    fun onStationSelected(stationId: String?) {
        vehicleManager.selectedVehicleId.value = null
        stationsRepository.selectedRemoteId.value = stationId
    }

    fun selectVehicle(vehicleId: Any?) {
        stationsRepository.selectedRemoteId.value = null
        vehicleManager.selectedVehicleId.value = vehicleId as? String
    }

    /** Whether the system can grant approximate location alone, which asks for precise location in its own dialog. */
    fun getLocationState(): Boolean = Build.VERSION.SDK_INT >= 31

    fun dismissSystemAlert(alertId: SystemAlertId) {
        viewModelScope.launch { dismissSystemAlertJob(this@MapViewModel, alertId) }
    }

    /** Moves the camera over the system's area. */
    fun moveCameraToSystem() {
        val polygon = systemPolygon.value.orEmpty()
        if (polygon.isNotEmpty()) cameraEvent.value = MoveMapCameraToArea(polygon, EdgeInsets(48.0, 48.0, 48.0, 48.0))
    }

    /** Moves the camera to the user, once the user's location is known (the map's My location button). */
    fun moveCameraToUser() {
        val point = locationSource.location.value?.asPoint() ?: return
        cameraEvent.value = MoveMapCameraToArea(listOf(point), EdgeInsets(48.0, 48.0, 48.0, 48.0))
    }

    override fun onCleared() {
        stationsRepository.stopPolling()
        vehicleManager.stopPolling()
        super.onCleared()
    }

    companion object {
        const val STATION_PREFIX = "station:"
        const val VEHICLE_PREFIX = "vehicle:"

        /** Outside when the location is known and lies outside a non-empty system polygon. */
        @JvmStatic
        fun isOutsideSystemBounds(location: UserLocation?, polygon: List<Point>): Boolean =
            location != null && location.asPoint() != null && polygon.isNotEmpty() &&
                !AppUtils.isLocationInPolygon(location, ArrayList(polygon))

        /** Rebuilds every marker: stations with their vehicle count, free-floating vehicles, the selected one on top. */
        @JvmStatic
        fun onMapStateChanged(viewModel: MapViewModel) {
            val selectedStation = viewModel.stationsRepository.selectedRemoteId.value
            val selectedVehicle = viewModel.vehicleManager.selectedVehicleId.value
            val markers = LinkedHashMap<String, PointAnnotationOptions>()
            viewModel.stationsRepository.stationsById.value.orEmpty().values.forEach { station ->
                val type = if (station.remoteId == selectedStation) MarkerType.SELECTED else MarkerType.LARGE
                markers[STATION_PREFIX + station.remoteId] = PointAnnotationOptions()
                    .withPoint(station.center.asPoint())
                    .withIconImage(type.name)
                    .withTextField(station.availableVehicles.toString())
            }
            viewModel.vehicleManager.vehicles.value.orEmpty().forEach { vehicle ->
                val point = vehicle.location?.coordinate?.asPoint() ?: return@forEach
                val type = if (vehicle.id == selectedVehicle) MarkerType.SELECTED else MarkerType.SMALL
                markers[VEHICLE_PREFIX + vehicle.id] = PointAnnotationOptions()
                    .withPoint(point)
                    .withIconImage(type.name)
                    .withTextField(vehicle.batteryCharge?.let { "$it%" } ?: "")
            }
            viewModel.markers.value = markers
        }

        @JvmStatic
        fun onSelectedIdChanged(viewModel: MapViewModel) = onMapStateChanged(viewModel)

        @JvmStatic
        fun onSelectionChanged(viewModel: MapViewModel) = onMapStateChanged(viewModel)

        @JvmStatic
        fun onVehicleStateChanged(viewModel: MapViewModel) = onMapStateChanged(viewModel)

        /** The scan-QR button shows for a signed-in user and works while online. */
        @JvmStatic
        fun onUserChanged(viewModel: MapViewModel) {
            val signedIn = viewModel.userRepository.userState.value != null
            val online = viewModel.networkStateHolder.networkState.value == true
            val action = if (viewModel.isLocationEnabled.value == true) ScanQrButtonAction.SCAN_QR else ScanQrButtonAction.REQUEST_LOCATION
            viewModel.scanQrButtonState.value = ScanQrButtonViewState(signedIn, online, action)
        }

        @JvmStatic
        fun onPaymentChanged(viewModel: MapViewModel) = onUserChanged(viewModel)

        @JvmStatic
        fun onSuspensionChanged(viewModel: MapViewModel) = onUserChanged(viewModel)

        @JvmStatic
        fun onBalanceChanged(viewModel: MapViewModel) = onUserChanged(viewModel)

        @JvmStatic
        fun onTrackingChanged(viewModel: MapViewModel) = onUserChanged(viewModel)

        @JvmStatic
        fun onLocationChanged(viewModel: MapViewModel) = onUserChanged(viewModel)

        @JvmStatic
        fun onMetadataChanged(viewModel: MapViewModel) = viewModel.moveCameraToSystem()

        @JvmStatic
        fun onSystemsChanged(viewModel: MapViewModel) = viewModel.moveCameraToSystem()

        @JvmStatic
        fun onVisibilityChanged(viewModel: MapViewModel) = onMapStateChanged(viewModel)
    }
}
