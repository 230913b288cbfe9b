/*
 * Binds the map screen's views to three view models scoped to the host activity. All wiring
 * happens in onViewCreated. Observers tied to the view's lifecycle redraw the markers, the camera,
 * the alert text, the scan button and the bottom sheet. A coroutine rebuilds the system alerts
 * while the screen is started. Taps go back to the view models or out through the main view
 * model's events. Two activity-result launchers, one for the location permissions and one for the
 * QR scanner, are registered when the fragment is built. onStart and onStop keep the map view
 * model's isMapVisible in step with whether the screen is visible.
 */
package app.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.listener.StationClickListener
import app.station.StationDetailsFragment
import app.stationlist.StationsFilterFragment
import app.ui.vehicle.VehicleBottomSheetFragment
import com.mapbox.maps.MapView
import kotlinx.coroutines.launch
import mainscreen.ProfileAction
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CancelledQrScanningException
import no.talrebex.jalritia.model.ScanQrResult
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.ui.location.LocationPermissionConsentActivity
import no.talrebex.jalritia.ui.location.LocationViewModel
import no.talrebex.jalritia.ui.main.MainViewModel
import no.talrebex.jalritia.ui.map.MapViewModel
import qrscanner.LiveBarcodeScanningActivity

/**
 * The map screen: station and free-floating vehicle markers, the selected one's sheet, the alert for the
 * user and the system alerts, the scan-QR and location buttons. In preview mode (onboarding) it only shows
 * the stations, with the one given in ARG_SELECT_STATION_ID selected.
 */
class StationsMapFragment : Fragment(R.layout.fragment_map), StationClickListener {

    /**
     * activityViewModels gives the instances held by the host activity, so this screen, its sheets
     * and the other fragments of that activity read and change the same models. The lazy delegates
     * are kept as fields so the properties below can delegate to them.
     */
    private val mapViewModelLazy = activityViewModels<MapViewModel>()
    private val mainViewModelLazy = activityViewModels<MainViewModel>()
    private val locationViewModelLazy = activityViewModels<LocationViewModel>()

    @get:JvmName("mapViewModel")
    val mapViewModel: MapViewModel by mapViewModelLazy

    @get:JvmName("mainViewModel")
    val mainViewModel: MainViewModel by mainViewModelLazy

    @get:JvmName("locationViewModel")
    val locationViewModel: LocationViewModel by locationViewModelLazy

    /**
     * These return the same activity-scoped instances as the properties.
     */
    fun getMapViewModel(): MapViewModel = mapViewModel
    fun getMainViewModel(): MainViewModel = mainViewModel
    fun getLocationViewModel(): LocationViewModel = locationViewModel

    /**
     * This is read from the arguments on every access. Missing arguments or a missing key give
     * false, so the full map is the default.
     */
    private val isInPreviewMode: Boolean get() = arguments?.getBoolean(ARG_IS_IN_PREVIEW_MODE) ?: false

    /**
     * registerForActivityResult must run before the fragment reaches CREATED, which is why both
     * launchers are field initialisers rather than set up in onViewCreated.
     */
    private val permissionLauncher = registerForActivityResult(PermissionsContract, MapCallback(this, 0))
    private val scanQrLauncher = registerForActivityResult(ScanQrContract, MapCallback(this, 1))

    /**
     * Every observer below uses viewLifecycleOwner. They are dropped when the view is destroyed
     * and added again once with the next view, so returning from the back stack does not stack
     * duplicate observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = mapViewModel
        val mapView = view.findViewById<MapView>(R.id.map_view)
        val alertText = view.findViewById<TextView>(R.id.map_alert_text)
        val systemAlerts = view.findViewById<LinearLayout>(R.id.map_system_alerts)
        val scanQrButton = view.findViewById<Button>(R.id.map_scan_qr_button)
        val locationButton = view.findViewById<Button>(R.id.map_location_button)

        // The linked station is selected once the stations are held (on a cold start they load after this).
        if (savedInstanceState == null) {
            // This runs only on a fresh start. A recreated screen keeps whatever selection the
            // shared model already holds.
            arguments?.getString(ARG_SELECT_STATION_ID)?.let { id ->
                model.stationsRepository.stations.observe(viewLifecycleOwner, object : Observer<Map<String, Station>> {
                    override fun onChanged(value: Map<String, Station>) {
                        if (id !in value) return
                        model.stationsRepository.stations.removeObserver(this)
                        model.onStationSelected(id)
                    }
                })
            }
        }
        // Empty observers keep each source LiveData active while the view exists. A LiveData with
        // no active observer never becomes active and does none of the work it starts on
        // activation.
        model.sources.forEach { source -> source.observe(viewLifecycleOwner) {} }
        // Marker ids carry a prefix that tells stations from vehicles. For example, STATION_PREFIX
        // followed by 42 selects station "42", the same path the stations list uses. Vehicle taps
        // are ignored in preview, and an id with neither prefix does nothing.
        mapView.setOnMarkerClickListener { id ->
            when {
                id.startsWith(MapViewModel.STATION_PREFIX) -> onStationSelected(id.removePrefix(MapViewModel.STATION_PREFIX))
                id.startsWith(MapViewModel.VEHICLE_PREFIX) && !isInPreviewMode ->
                    model.selectVehicle(id.removePrefix(MapViewModel.VEHICLE_PREFIX))
            }
        }
        // In preview only station-prefixed entries are drawn, so vehicle markers never appear even
        // though the model still holds them.
        model.markers.observe(viewLifecycleOwner) { markers ->
            mapView.setPointAnnotations(
                if (isInPreviewMode) markers.filterKeys { it.startsWith(MapViewModel.STATION_PREFIX) } else markers
            )
        }
        model.cameraEvent.observe(viewLifecycleOwner) { mapView.setCamera(it.bounds, it.edgeInsets) }
        // This observer is kept in a value so the map-event handler below can run it again with
        // the current standing alert. A null message hides the text.
        val showAlert = Observer<AlertMessage?> { message ->
            alertText.visibility = if (message == null) View.GONE else View.VISIBLE
            alertText.text = message?.resolve(requireContext())
        }
        model.alertMessage.observe(viewLifecycleOwner, showAlert)
        // A one-shot message overwrites the standing alert in the same TextView. It stays until
        // alertMessage emits again or a vehicle event restores the standing alert.
        model.alertMessageEvent.observe(viewLifecycleOwner) { message ->
            alertText.visibility = View.VISIBLE
            alertText.text = message.resolve(requireContext())
        }
        // The button stays hidden in preview whatever the state says. The click listener is
        // replaced on each emission, so a tap always acts on the latest state's action.
        model.scanQrButtonState.observe(viewLifecycleOwner) { state ->
            scanQrButton.visibility = if (state.isVisible && !isInPreviewMode) View.VISIBLE else View.GONE
            scanQrButton.isEnabled = state.isEnabled
            scanQrButton.setOnClickListener {
                when (state.action) {
                    // The input is null because ScanQrContract takes Unit? and ignores it.
                    ScanQrButtonAction.SCAN_QR -> scanQrLauncher.launch(null)
                    ScanQrButtonAction.REQUEST_LOCATION -> requestLocation()
                }
            }
        }
        // With the permission, the location service and its precision all in place, the map moves to the user.
        locationButton.setOnClickListener { if (!requestLocation()) model.moveCameraToUser() }
        view.findViewById<Button>(R.id.map_stations_button).setOnClickListener { showStationsList() }
        // A tap posts ProfileAction through setValue on the main view model. Click listeners run
        // on the main thread, which setValue requires.
        view.findViewById<Button>(R.id.map_profile_button).apply {
            visibility = if (isInPreviewMode) View.GONE else View.VISIBLE
            setOnClickListener { mainViewModel.events.value = ProfileAction }
        }
        // Fine and coarse are requested together because Android 12 and later only offers the user
        // a choice of precise location when both are asked for. The precise-location event
        // launches the same pair.
        locationViewModel.requestPermissionEvent.observe(viewLifecycleOwner) {
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
        locationViewModel.requestPreciseEvent.observe(viewLifecycleOwner) {
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
        // A disabled location service opens the system's location settings. A denial opens the
        // consent screen instead of asking again.
        locationViewModel.serviceDisabledEvent.observe(viewLifecycleOwner) { openLocationSettings() }
        locationViewModel.deniedEvent.observe(viewLifecycleOwner) {
            startActivity(Intent(requireContext(), LocationPermissionConsentActivity::class.java))
        }
        // showSheet does nothing while a sheet with this tag exists. A change from one station to
        // another therefore keeps the open fragment, and only a null selection removes it.
        model.selectedStation.observe(viewLifecycleOwner) { station ->
            if (station != null) showSheet(StationDetailsFragment().apply { arguments = bundleOf("IS_IN_PREVIEW" to isInPreviewMode) }, SHEET_TAG_STATION)
            else removeSheet(SHEET_TAG_STATION)
        }
        // The vehicle sheet is never shown in preview. There a selected vehicle id only leads to
        // removeSheet.
        model.selectedVehicleId.observe(viewLifecycleOwner) { vehicleId ->
            if (vehicleId != null && !isInPreviewMode) showSheet(VehicleBottomSheetFragment().apply { arguments = bundleOf("IS_IN_PREVIEW" to isInPreviewMode) }, SHEET_TAG_VEHICLE)
            else removeSheet(SHEET_TAG_VEHICLE)
        }
        // A scanned vehicle, docked or free-floating, opens its details, with the action its status gives.
        mapViewModel.mapEventChannel.observe(viewLifecycleOwner) { event ->
            // A vehicle found: a refused scan's message gives way to the standing alert, if any.
            if (event is VehicleDetails) showAlert.onChanged(model.alertMessage.value)
            // Opening the vehicle's details goes through the main view model's events and carries
            // the event's args.
            if (event is VehicleDetails) mainViewModel.events.value = mainscreen.VehicleDetails(event.args)
        }
        // repeatOnLifecycle collects only while the view is at least STARTED and restarts the
        // collection on each start. Every emission clears and rebuilds all rows, so the list
        // always mirrors the latest emission. A row disappears only when the model emits a list
        // without that alert after dismissSystemAlert.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.systemAlertsState.collect { alerts ->
                    systemAlerts.removeAllViews()
                    alerts.forEach { alert ->
                        val row = layoutInflater.inflate(R.layout.item_system_alert, systemAlerts, false)
                        row.findViewById<TextView>(R.id.system_alert_title).text = alert.title
                        row.findViewById<TextView>(R.id.system_alert_message).text = alert.message
                        row.findViewById<Button>(R.id.system_alert_close).setOnClickListener {
                            model.dismissSystemAlert(alert.alertId)
                        }
                        systemAlerts.addView(row)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // isMapVisible stays true from onStart to onStop. In onStop it is cleared before super so
        // the model sees the change before the fragment is stopped.
        mapViewModel.isMapVisible.value = true
    }

    override fun onStop() {
        mapViewModel.isMapVisible.value = false
        super.onStop()
    }

    /** Opens the QR scanner, as the scan button does. */
    fun scanQr() = scanQrLauncher.launch(null)

    /** Opens the stations list (nearby and favourites, with the type filter); the station picked there is selected here. */
    fun showStationsList() = StationsFilterFragment().show(childFragmentManager, "StationsList")

    override fun onStationSelected(stationId: String) {
        mapViewModel.onStationSelected(stationId)
    }

    fun openLocationSettings() {
        // This opens the system's location source settings, where the user can turn the location
        // service on.
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /** Asks for what the location still lacks; false when nothing is lacking. */
    private fun requestLocation(): Boolean {
        // shouldShowRequestPermissionRationale is true when the user has denied a permission
        // before without blocking further requests. The view model receives this flag together
        // with the map's location state.
        val needsExplanation = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The view model's answer is returned as is. The location button moves the camera to the
        // user only when this is false.
        return locationViewModel.requestLocationPermission(needsExplanation, mapViewModel.getLocationState())
    }

    /**
     * If a sheet with the same tag is present, nothing happens. Otherwise replace swaps out
     * whatever the container holds, so opening a vehicle sheet drops a shown station sheet, and
     * the reverse.
     */
    private fun showSheet(fragment: Fragment, tag: String) {
        if (childFragmentManager.findFragmentByTag(tag) != null) return
        childFragmentManager.beginTransaction().replace(R.id.map_sheet_container, fragment, tag).commit()
    }

    private fun removeSheet(tag: String) {
        // An absent sheet is left alone, so removing a sheet that is not shown is harmless.
        val fragment = childFragmentManager.findFragmentByTag(tag) ?: return
        childFragmentManager.beginTransaction().remove(fragment).commit()
    }

    /** Asks for the location permissions; the answer itself is read again by the location view model. */
    private object PermissionsContract : ActivityResultContract<Array<String>, Any>() {
        /**
         * The standard multiple-permissions contract does the work. Its map of permission to
         * granted flag is passed on typed as Any.
         */
        private val contract = ActivityResultContracts.RequestMultiplePermissions()

        override fun createIntent(context: Context, input: Array<String>): Intent = contract.createIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): Any = contract.parseResult(resultCode, intent)
    }

    /** Opens the QR scanner; a code comes back as Success, a cancelled scan as a Failure. */
    private object ScanQrContract : ActivityResultContract<Unit?, Any>() {
        /**
         * The input is ignored. The scanner activity is always started the same way.
         */
        override fun createIntent(context: Context, input: Unit?): Intent =
            Intent(context, LiveBarcodeScanningActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): Any {
            val code = intent?.getStringExtra(LiveBarcodeScanningActivity.EXTRA_QR_CODE)
            // Success needs both RESULT_OK and a non-null code. A missing type extra gives
            // getIntExtra's default of 0. Any other outcome, such as a back press, becomes a
            // Failure.
            return if (resultCode == Activity.RESULT_OK && code != null) {
                ScanQrResult.Success(intent.getIntExtra(LiveBarcodeScanningActivity.EXTRA_QR_TYPE, 0), code)
            } else {
                ScanQrResult.Failure(CancelledQrScanningException())
            }
        }
    }

    companion object {
        /**
         * The two argument keys are public for callers that build this fragment's arguments. The
         * sheet tags are used only by showSheet and removeSheet.
         */
        const val ARG_IS_IN_PREVIEW_MODE = "ARG_IS_IN_PREVIEW_MODE"
        const val ARG_SELECT_STATION_ID = "ARG_SELECT_STATION_ID"
        private const val SHEET_TAG_STATION = "StationSheet"
        private const val SHEET_TAG_VEHICLE = "VehicleSheet"
    }
}
