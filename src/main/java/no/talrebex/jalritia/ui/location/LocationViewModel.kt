/*
 * Tracks location permission, precision and whether system location is on, and passes device
 * locations to the LocationProvider once use is possible. Three state flows hold those states.
 * locationFlow, collected from init, starts location updates when permission is granted and the
 * service enabled, and removes them otherwise. A broadcast receiver follows location mode changes,
 * and checkPermissions sets permission and precision at start and after each dialog answer.
 * ensureLocationReady picks the one request event the screen must act on. Results from
 * LocationClient pass through handleLocation, which drops mock fixes and sends the first location
 * once. onCleared stops updates and unregisters the receiver.
 */
package no.talrebex.jalritia.ui.location

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.common.location.compat.permissions.PermissionsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import locationengine.LocationCallback
import locationengine.LocationClient
import locationengine.LocationClientSource
import locationengine.LocationResult
import locationstate.LocationServiceState
import locationstate.PermissionStatus
import locationstate.PrecisionStatus
import logging.AppLog
import no.talrebex.jalritia.model.UserLocation
import app.jalritia.UserRepository
import app.jalritia.util.LocationProvider
import app.jalritia.util.SingleLiveEvent

class LocationViewModel(
    application: Application,
    val locationHolder: LocationProvider,
    private val userRepository: UserRepository
) :
    AndroidViewModel(application),
    LocationCallback<LocationResult> {

    /**
     * Created lazily, on the first value that the init collector gets from locationFlow.
     */
    private val locationClient: LocationClient by lazy { LocationClientSource(application) }

    // Keeps the location service state in sync with the system location mode
    private val locationModeReceiver = object : BroadcastReceiver() {
        // Runs for each MODE_CHANGED broadcast, and the new state re-triggers locationFlow.
        override fun onReceive(context: Context, intent: Intent) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationServiceState.value = if (LocationManagerCompat.isLocationEnabled(locationManager)) {
                LocationServiceState.ENABLED
            } else {
                LocationServiceState.DISABLED
            }
        }
    }

    private val permissionStatus = MutableStateFlow(PermissionStatus.NOT_DETERMINED)
    private val precisionStatus = MutableStateFlow(PrecisionStatus.NOT_DETERMINED)
    private val locationServiceState = MutableStateFlow(LocationServiceState.NOT_DETERMINED)
    private val permissionsRequested = MutableStateFlow(false)
    /**
     * permissionsRequested is combined but ignored by the map. With no distinctUntilChanged, a
     * change of any source emits again even if the result stays equal, and the collector then
     * repeats the request or removal.
     */
    private val locationFlow: Flow<Boolean> =
        combine(permissionStatus, locationServiceState, permissionsRequested, ::Triple)
            .map { (permission, locationService, _) ->
                permission == PermissionStatus.GRANTED && locationService == LocationServiceState.ENABLED
            }

    /**
     * Same test as locationFlow, exposed for the UI without the permissionsRequested source.
     */
    val uiCombinedState: Flow<Boolean> =
        combine(
            permissionStatus,
            locationServiceState
        ) { permission, locationService ->
            permission == PermissionStatus.GRANTED && locationService == LocationServiceState.ENABLED
        }

    val locationEvent = SingleLiveEvent<UserLocation>()

    val failureEvent = SingleLiveEvent<Unit>()
    val requestPermissionEvent = SingleLiveEvent<Unit>()
    val requestPreciseEvent = SingleLiveEvent<Boolean>()
    val serviceDisabledEvent = SingleLiveEvent<Unit>()
    val showSettingsEvent = SingleLiveEvent<Unit>()
    val deniedEvent = SingleLiveEvent<Unit>()
    val openSettingsEvent = SingleLiveEvent<Unit>()

    /**
     * Fires once per view model with the first accepted location, guarded by firstLocationSent.
     */
    val firstLocationEvent = SingleLiveEvent<UserLocation>()

    private var firstLocationSent = false
    /**
     * Set when a permission request event goes out, so checkPermissions can tell a dialog answer
     * from the startup check; checkPermissions always resets it.
     */
    private var pendingPermissionRequest = false

    init {
        checkPermissions()

        // The receiver only hears changes made after registration, so the current mode is read
        // once here.
        val isLocationEnabled = application.applicationContext.getSystemService(Context.LOCATION_SERVICE).let {
            LocationManagerCompat.isLocationEnabled(it as LocationManager)
        }
        AppLog.e("Location provider enabled: $isLocationEnabled")
        if (isLocationEnabled) {
            locationServiceState.value = LocationServiceState.ENABLED
        } else {
            locationServiceState.value = LocationServiceState.DISABLED
        }

        // Registered on the application context, which outlives the view model, so onCleared must
        // unregister it.
        application.applicationContext.registerReceiver(
            locationModeReceiver,
            IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        )

        viewModelScope.launch {
            locationFlow.collect { ready ->
                if (ready) {
                    locationClient.requestLocationUpdates(this@LocationViewModel)
                } else {
                    locationClient.removeLocationUpdates(this@LocationViewModel)
                }
            }
        }
    }

    private fun handleLocation(location: Location?) {
        // Users with superpowers skip the mock check and their locations are always kept.
        if (!userRepository.hasSuperpowers()) {
            // isMock exists from API 31; older versions use the deprecated isFromMockProvider. A
            // null location counts as not mock in both branches.
            val isMock = if (Build.VERSION.SDK_INT >= 31) {
                location?.isMock == true
            } else {
                @Suppress("DEPRECATION")
                location?.isFromMockProvider == true
            }
            if (isMock) {
                AppLog.w("User seems to have GPS spoofing active, disregarding gps location")
                return
            }
        }
        val userLocation = UserLocation.from(location)
        if (!firstLocationSent) {
            firstLocationEvent.value = userLocation
            firstLocationSent = true
        }
        // Every location that is kept reaches the holder, including the first.
        locationHolder.onNewLocation(userLocation)
    }

    @Suppress("DEPRECATION")
    private fun checkPermissions() {
        val context = requireNotNull(getApplication<Application>().applicationContext) { "context is null" }
        val permissionsGranted = PermissionsManager.areLocationPermissionsGranted(context)

        // Precision comes from the fine and coarse grants: only coarse gives APPROXIMATE, fine
        // gives PRECISE whatever coarse is.
        when {
            permissionsGranted -> {
                permissionStatus.value = PermissionStatus.GRANTED
                val hasFineLocation =
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

                val hasCoarseLocation =
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

                precisionStatus.value = if (hasFineLocation) {
                    PrecisionStatus.PRECISE
                } else if (hasCoarseLocation) {
                    PrecisionStatus.APPROXIMATE
                } else {
                    PrecisionStatus.DENIED
                }
            }

            else -> {
                permissionStatus.value = PermissionStatus.DENIED
                precisionStatus.value = PrecisionStatus.DENIED
                // Only a denial after a request sent by ensureLocationReady fires deniedEvent; the
                // startup check never does, since the flag is false then.
                if (pendingPermissionRequest) {
                    deniedEvent.value = Unit
                }
            }
        }
        pendingPermissionRequest = false
    }

    /**
     * Returns true when something has to be requested before the location can be used,
     * false when location is ready.
     */
    fun ensureLocationReady(approxNative: Boolean, needsExplanation: Boolean): Boolean {
        // The checks run in order: permission, then location service, then precision from API 31,
        // and only then ready. Example: granted, enabled, API 33, APPROXIMATE, approxNative true
        // and needsExplanation false fire requestPreciseEvent with true and return true.
        when {
            permissionStatus.value == PermissionStatus.DENIED || permissionStatus.value == PermissionStatus.NOT_DETERMINED -> {
                if (approxNative && !needsExplanation) {
                    // requestPreciseEvent carries false in this permission branch and true in the
                    // precision branch.
                    requestPreciseEvent.value = false
                } else {
                    pendingPermissionRequest = true
                    requestPermissionEvent.value = Unit
                }
            }

            locationServiceState.value != LocationServiceState.ENABLED -> {
                serviceDisabledEvent.value = Unit
            }

            // Below API 31 precision is not checked, so approximate access counts as ready.
            Build.VERSION.SDK_INT >= 31 && precisionStatus.value != PrecisionStatus.PRECISE -> {
                AppLog.w("Approximate location only, requesting permissions for precise")
                if (approxNative && !needsExplanation) {
                    requestPreciseEvent.value = true
                } else {
                    pendingPermissionRequest = true
                    requestPermissionEvent.value = Unit
                }
            }

            else -> {
                // The ready case also fires showSettingsEvent and is the only path that returns
                // false.
                showSettingsEvent.value = Unit
                return false
            }
        }
        return true
    }

    /** The map's location button: asks for what is missing; [approxNative] when the system can grant approximate location alone. */
    fun requestLocationPermission(needsExplanation: Boolean, approxNative: Boolean): Boolean =
        ensureLocationReady(approxNative, needsExplanation)

    /**
     * Same call as requestLocationPermission, with the same argument order.
     */
    fun requestLocationAccess(needsExplanation: Boolean, approxNative: Boolean): Boolean =
        ensureLocationReady(approxNative, needsExplanation)

    /** The permission dialog has answered: the states follow what the user granted. */
    fun onPermissionsResult() = checkPermissions()

    override fun onCleared() {
        super.onCleared()
        // Stops updates for this callback before the receiver is unregistered.
        locationClient.removeLocationUpdates(this)
        getApplication<Application>().applicationContext.unregisterReceiver(locationModeReceiver)
    }

    override fun onFailure(exception: Exception) {
        AppLog.i("Location failure")
        // The null passes the mock check, since both tests are false for null, and goes into
        // UserLocation.from and the holder. On a first call it also fills firstLocationEvent.
        handleLocation(null)
        failureEvent.value = Unit
    }

    override fun onSuccess(result: LocationResult) {
        // Only the engine result's last location is used; other fixes in the result are ignored.
        handleLocation(result.engineResult.lastLocation)
    }
}
