/*
 * Builds the state of the vehicle bottom sheet from the vehicle, user, location, network, toggle
 * and trip-check inputs. Each exposed MediatorLiveData (the header, the primary button, the
 * reserve button) and the private distance text is fed by inputs wired in addSources. Any change
 * to one of those inputs reruns the matching update method. That method reads the current value of
 * every input it needs, not just the one that changed. addSources must be paired with
 * removeSources, which onCleared also calls. Single-shot events leave through SingleLiveEvent
 * fields, and only rentalEvents is fired here.
 */
package no.talrebex.jalritia.ui.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.reactivex.rxjava3.disposables.CompositeDisposable
import precheck.TripStatus
import app.evberen.TripStatusViewModel
import app.jalritia.FeatureToggleManager
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import app.jalritia.VehicleRepository
import resources.ResourcesProvider
import messages.AlertMessage
import app.text.TextStyle
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.LocationProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.AppUtils.distanceMeters
import app.jalritia.util.AppUtils.formatDistance
import app.ui.vehicle.PrimaryButtonAction
import app.ui.vehicle.PrimaryButtonViewState
import app.ui.vehicle.ReserveButtonViewState
import app.ui.vehicle.VehicleDescriptionViewState
import app.ui.vehicle.VehicleDetailsScreenArguments
import app.ui.vehicle.VehicleInfoViewState
import app.ui.vehicle.VehicleSheetEvent
import no.talrebex.jalritia.model.MapUriData
import mapping.vehicleBatteryViewState
import no.talrebex.jalritia.model.Gestalt

class VehicleBottomSheetViewModel(
    networkStateHolder: NetworkStateHolder,
    locationHolder: LocationProvider,
    vehiclesRepository: VehicleRepository,
    private val systemRepository: SystemMetadataRepository,
    featureTogglesRepository: FeatureToggleManager,
    userRepository: UserRepository,
    preServiceCheckerUseCase: TripStatusViewModel,
    private val currencyFormatter: CurrencyFormatter,
    private val resourcesProvider: ResourcesProvider
) : ViewModel() {

    // Visible state that is part of the viewModel.
    val getStartedVisible = MutableLiveData(true)
    /**
     * Read by both the sheet update and the reserve-button update: while true, the SCAN_QR button
     * and the reserve button's second flag are disabled.
     */
    val isReserving = MutableLiveData(false)
    /** Whether the sheet is shown as a preview (the get-started prompt); the fragment sets it from IS_IN_PREVIEW. */
    val isInPreview: MutableLiveData<Boolean> get() = getStartedVisible

    // Inputs
    val featureToggles = featureTogglesRepository.togglesLiveData

    private val vehicles = vehiclesRepository.vehicles
    /**
     * Feeds the header, the distance text and showDirections; a null value empties the header and
     * the distance.
     */
    private val selectedVehicle = vehiclesRepository.selectedVehicle

    /**
     * True only while the user state holds a vehicle reservation, and a null user state counts as
     * false. distinctUntilChanged keeps repeated equal values from rerunning updateButtonState.
     */
    private val userState: LiveData<Boolean> = userRepository.userState.map { it?.vehicleReservation != null }
        .distinctUntilChanged()

    private val userLocation = locationHolder.userLocation

    /**
     * Only an exact true counts as online, so null or false disables the SCAN_QR button and the
     * reserve button's second flag.
     */
    private val networkState = networkStateHolder.networkState
    private val preServiceCheck = preServiceCheckerUseCase.state

    // Exposed State
    val headerState = MediatorLiveData(VehicleInfoViewState())
    /**
     * Starts as an empty string, which is also what updateDistance writes when a position is
     * missing.
     */
    private val distanceText = MediatorLiveData("")
    val sheetState = MediatorLiveData(PrimaryButtonViewState())
    /**
     * Both flags start false, the same value used whenever the trip check is missing or
     * incomplete.
     */
    val buttonState = MediatorLiveData(ReserveButtonViewState(false, false))

    // Exposed events
    val navigationEvents = SingleLiveEvent<VehicleDetailsScreenArguments>()
    val errorEvents = SingleLiveEvent<Unit>()
    val reservationEvents = SingleLiveEvent<VehicleSheetEvent>()
    val rentalEvents = SingleLiveEvent<MapUriData>()

    private val disposables = CompositeDisposable()

    /** The directions to the selected vehicle, for the navigation app. */
    fun showDirections() {
        // Does nothing when no vehicle is selected or the vehicle has no location or coordinate.
        selectedVehicle.value?.location?.coordinate?.let { rentalEvents.value = MapUriData.from(it.latitude, it.longitude) }
    }

    fun updateDistance() {
        val point = userLocation.value?.asPoint()
        val vehicleCoord = selectedVehicle.value?.location?.coordinate

        // Gives empty text when either the user position or the vehicle coordinate is unknown;
        // otherwise the distanceMeters result between the two points is passed to formatDistance.
        val text = if (point == null || vehicleCoord == null) {
            ""
        } else {
            formatDistance(distanceMeters(point, vehicleCoord.asPoint()))
        }

        distanceText.value = text
    }

    fun updateSheetState() {

        // A null getStartedVisible counts as true, so the get-started button shows until the flag
        // is explicitly false, and in that case the trip check and toggles are not consulted.
        sheetState.value = if (getStartedVisible.value ?: true) {
            PrimaryButtonViewState(
                visible = true,
                action = PrimaryButtonAction.GET_STARTED,
                message = AlertMessage(2132017416),
                enabled = true,
                showInformativeText = false
            )
        } else {
            val preCheck = preServiceCheck.value
            val features = featureToggles.value

            // Without both a trip check and toggles, the sheet falls back to the hidden default.
            if (preCheck == null || features == null) {
                defaultSheetState()
            } else {
                // Any status without its own branch below falls to the hidden default.
                when (preCheck.status()) {
                    // An OK status shows the QR button only when forced QR scanning is on and
                    // standalone scanning is off; for example, force on with standalone on gives
                    // the hidden default. The button's enabled state depends on the network and
                    // isReserving, which is why sheetState also listens to both.
                    TripStatus.OK -> if (features.forceQrCodeScanToUnlockEnabled && !features.standaloneQrCodeScanEnabled) {
                        PrimaryButtonViewState(
                            visible = true,
                            action = PrimaryButtonAction.SCAN_QR,
                            message = AlertMessage(2132018370),
                            enabled = networkState.value == true && isReserving.value != true,
                            showInformativeText = false
                        )
                    } else {
                        defaultSheetState()
                    }
                    // The informative text comes from the system metadata's gestalt and is read
                    // when this runs, so a metadata change on its own does not rerun this method.
                    TripStatus.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE -> PrimaryButtonViewState(
                        visible = true,
                        action = PrimaryButtonAction.BUY_SUBSCRIPTION,
                        message = AlertMessage(2132017223),
                        enabled = true,
                        showInformativeText = true,
                        informativeText = AlertMessage(text = systemRepository.systemMetadata.gestalt.form(
                            resourcesProvider,
                            Gestalt.TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE)
                        ),
                        informativeTextStyle = TextStyle.BOLD
                    )
                    TripStatus.CARD_VALIDATION_ERROR_HAPPENED -> PrimaryButtonViewState(
                        visible = true,
                        action = PrimaryButtonAction.ADD_PAYMENT_CARD,
                        message = AlertMessage(2132017182),
                        enabled = true,
                        showInformativeText = true,
                        informativeText = AlertMessage(2132018227),
                        informativeTextStyle = TextStyle.BOLD
                    )
                    TripStatus.CARD_PROVIDER_ERROR_HAPPENED -> PrimaryButtonViewState(
                        visible = true,
                        action = PrimaryButtonAction.ADD_PAYMENT_CARD,
                        message = AlertMessage(2132018504),
                        enabled = true,
                        showInformativeText = true,
                        informativeText = AlertMessage(2132018497),
                        informativeTextStyle = TextStyle.BOLD
                    )
                    // The unpaid-orders, unpaid-invoices and suspended-account branches share the
                    // same message resource and differ only in action and informative text.
                    TripStatus.HAS_UNPAID_ORDERS -> PrimaryButtonViewState(
                        true,
                        PrimaryButtonAction.RESOLVE_UNPAID_ORDERS,
                        AlertMessage(2132018357),
                        true,
                        showInformativeText = true,
                        informativeText = AlertMessage(2132018503),
                        informativeTextStyle = TextStyle.BOLD
                    )
                    TripStatus.HAS_UNPAID_INVOICES -> PrimaryButtonViewState(
                        true,
                        PrimaryButtonAction.RESOLVE_UNPAID_INVOICES,
                        AlertMessage(2132018357),
                        true,
                        showInformativeText = true,
                        informativeText = AlertMessage(2132018502),
                        informativeTextStyle = TextStyle.BOLD
                    )
                    TripStatus.YOUR_ACCOUNT_IS_SUSPENDED_FROM_USING_THE_SYSTEM -> PrimaryButtonViewState(
                        true,
                        PrimaryButtonAction.RESOLVE_SUSPENDED_ACCOUNT,
                        AlertMessage(2132018357),
                        true,
                        showInformativeText = true,
                        informativeText = AlertMessage(2132018305),
                        informativeTextStyle = TextStyle.BOLD
                    )
                    // The wallet minimum is formatted as currency and passed as the format
                    // argument of the informative message, which is shown in normal rather than
                    // bold style.
                    TripStatus.YOUR_BALANCE_IS_TOO_LOW_TO_UNLOCK_VEHICLE -> {
                        val walletMin = systemRepository.systemMetadata.walletMinBalance
                        val walletMinText = currencyFormatter.format(walletMin)

                        PrimaryButtonViewState(
                            visible = true,
                            action = PrimaryButtonAction.TOP_UP_WALLET,
                            message = AlertMessage(2132018531),
                            enabled = true,
                            showInformativeText = true,
                            informativeText = AlertMessage(2132018525, arrayOf(walletMinText)),
                            informativeTextStyle = TextStyle.NORMAL
                        )
                    }
                    else -> defaultSheetState()
                }
            }
        }
    }

    fun updateButtonState() {
        // A null or incomplete trip check gives both flags false. Otherwise the first flag needs
        // the reservation toggle, an OK status and no existing reservation; for example, toggle
        // on, status OK and a reservation held gives false. The second flag needs the network to
        // be exactly true and no reservation in progress.
        buttonState.value = preServiceCheck.value?.takeIf { it.isComplete }?.let { check ->
            ReserveButtonViewState(
                (featureToggles.value?.vehicleReservationEnabled ?: false)
                        && check.status() == TripStatus.OK
                        && userState.value != true,
                networkState.value == true && isReserving.value != true
            )
        } ?: ReserveButtonViewState(false, false)
    }

    /** The selected vehicle's description and battery, empty while none is selected. */
    fun updateHeaderState() {
        val vehicle = selectedVehicle.value
        headerState.value = if (vehicle == null) {
            VehicleInfoViewState()
        } else {
            // A missing number or name becomes an empty string. The name-shown flag is true only
            // for a non-blank name that differs from the number: number "12" with name "12" gives
            // false, while name "Red" gives true.
            VehicleInfoViewState(
                VehicleDescriptionViewState(
                    vehicle.vehicleIcon,
                    vehicle.number ?: "",
                    vehicle.name ?: "",
                    !vehicle.name.isNullOrBlank() && vehicle.name != vehicle.number,
                    true,
                ),
                vehicleBatteryViewState(vehicle, true)
            )
        }
    }

    /** Attaches the inputs that [removeSources] detaches, each to the state it recomputes. */
    fun addSources() {
        // MediatorLiveData rejects a source already added with a different observer, and these
        // lambdas are new on each call. So calling this twice without removeSources in between
        // throws IllegalArgumentException. Sources only deliver values while the mediator is
        // observed.
        headerState.addSource(selectedVehicle) { updateHeaderState() }
        sheetState.addSource(getStartedVisible) { updateSheetState() }
        sheetState.addSource(preServiceCheck) { updateSheetState() }
        sheetState.addSource(featureToggles) { updateSheetState() }
        sheetState.addSource(networkState) { updateSheetState() }
        sheetState.addSource(isReserving) { updateSheetState() }
        buttonState.addSource(preServiceCheck) { updateButtonState() }
        buttonState.addSource(featureToggles) { updateButtonState() }
        buttonState.addSource(userState) { updateButtonState() }
        buttonState.addSource(networkState) { updateButtonState() }
        buttonState.addSource(isReserving) { updateButtonState() }
        distanceText.addSource(userLocation) { updateDistance() }
        distanceText.addSource(selectedVehicle) { updateDistance() }
    }

    /**
     * Detaches exactly the sources that addSources attaches. Removing a source that is not
     * attached does nothing, so a second call is harmless.
     */
    fun removeSources() {
        headerState.removeSource(selectedVehicle)
        sheetState.removeSource(getStartedVisible)
        sheetState.removeSource(preServiceCheck)
        sheetState.removeSource(featureToggles)
        sheetState.removeSource(networkState)
        sheetState.removeSource(isReserving)
        buttonState.removeSource(preServiceCheck)
        buttonState.removeSource(featureToggles)
        buttonState.removeSource(userState)
        buttonState.removeSource(networkState)
        buttonState.removeSource(isReserving)
        distanceText.removeSource(userLocation)
        distanceText.removeSource(selectedVehicle)
    }

    override fun onCleared() {
        super.onCleared()
        // Detaching the sources here stops the mediators from observing the injected LiveData once
        // the ViewModel is cleared.
        disposables.dispose()
        removeSources()
    }

    companion object {
        /**
         * Returns a hidden button with the UNDEFINED action and no informative text; it is used
         * when inputs are missing and for statuses without a dedicated state.
         */
        private fun defaultSheetState(): PrimaryButtonViewState {
            return PrimaryButtonViewState(
                visible = false,
                action = PrimaryButtonAction.UNDEFINED,
                showInformativeText = false
            )
        }
    }
}
