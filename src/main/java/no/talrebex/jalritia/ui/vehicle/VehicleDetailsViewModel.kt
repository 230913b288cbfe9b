/*
 * Turns a chosen vehicle, picked by QR code, by station and vehicle id, or as a free-floating
 * vehicle, into a looked-up Vehicle. From that vehicle and the user's state it derives LiveData
 * for the details header, the price lines on the unlock button and the action buttons. Writing
 * vehicleInput starts a coroutine lookup whose result lands in vehicleState. MediatorLiveData
 * sources then recompute priceState and viewState whenever the vehicle, the product, the ride
 * state, the loading flag or the reservation changes. The suspend reserve and unlock methods call
 * the repositories' APIs, store what comes back and push one-off events through eventChannel. On
 * failure they clear loading, post a message and hand the exception to the auth error handler.
 */
package no.talrebex.jalritia.ui.vehicle

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import analytics.Analytics

import app.jalritia.AreaRepository
import app.jalritia.FeatureToggleManager
import app.jalritia.StationViewModel as StationsRepository
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.VehicleRepository

import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.DateTimeUtils
import app.jalritia.util.LocationProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils
import app.jalritia.util.getUnlockErrorMessage

import logging.AppLog

import resources.ResourcesProvider

import messages.AlertMessage
import app.pricing.PricingHelper

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.vehicle.AltVehicleDetailsState
import app.ui.vehicle.FreeFloating
import app.ui.vehicle.Qr
import app.ui.vehicle.Station
import app.ui.vehicle.VehicleDetailsBase
import app.ui.vehicle.DefaultVehicleDetailsState
import app.ui.vehicle.ErrorMessageEvent
import app.ui.vehicle.ReservationStatus
import app.ui.vehicle.UnlockButtonState
import app.ui.vehicle.VehicleActionState
import app.ui.vehicle.VehicleDescriptionViewState
import app.ui.vehicle.VehicleInfoViewState
import mapping.vehicleBatteryViewState
import app.ui.vehicle.VehicleReservationStartedEvent
import app.ui.vehicle.VehicleUnlockStartedAtStationEvent

import kotlinx.coroutines.Job as LaunchedJob

import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ReserveVehicleLimitError
import no.talrebex.jalritia.model.ReserveVehiclePlatformError
import no.talrebex.jalritia.model.ReserveVehicleTimingError
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle

/**
 * Only the failure paths of the reserve and unlock methods set loading back to false; the success
 * paths and the early returns for a missing subscription leave it as it is.
 */
class VehicleDetailsViewModel(
    val networkStateHolder: NetworkStateHolder,
    val analytics: Analytics,
    val locationHolder: LocationProvider,
    val stationsRepository: StationsRepository,
    val authErrorHandler: AuthErrorHandler,
    val resourcesProvider: ResourcesProvider,
    val pricingHelper: PricingHelper,
    val systemRepository: SystemMetadataRepository,
    val tripRepository: TripRepository,
    val userRepository: UserRepository,
    val vehiclesRepository: VehicleRepository,
    val featureTogglesRepository: FeatureToggleManager,
    val areasRepository: AreaRepository,
    val currencyFormatter: CurrencyFormatter
) : ViewModel() {

    /**
     * Cancelled in onCleared when set.
     */
    var reservationJob: LaunchedJob? = null

    /**
     * Cancelled in onCleared together with reservationJob.
     */
    var unlockJob: LaunchedJob? = null

    /**
     * Read only by updateViewState in the RESERVED state; while it is null, the user's own
     * reservation never keeps the action enabled.
     */
    var reservedVehicleId: String? = null

    /**
     * Each value written here starts a new vehicle lookup (see init), and a null value clears
     * vehicleState.
     */
    val vehicleInput = MutableLiveData<VehicleDetailsBase?>(null)

    /**
     * While this is null, productSelection falls back to the subscription product.
     */
    val productInput = MutableLiveData<Product?>(null)

    /**
     * Written only by the lookup coroutine started in init; it is null when the selection is null
     * or no vehicle matches it.
     */
    val vehicleState = MediatorLiveData<Vehicle?>()

    /**
     * Starts at NONE, which disables the action and leaves the message text empty in
     * updateViewState.
     */
    val rideState = MutableLiveData(ReservationStatus.NONE)

    /**
     * Null when there is no user or the user has no subscription.
     */
    val productLiveData = userRepository.userState.map { user -> user?.subscription?.product }

    val reservationLiveData = userRepository.userState.map { user -> user?.vehicleReservation }

    /**
     * While true, updateViewState emits VehicleActionState(true) whatever the other inputs are.
     */
    val loading = MutableLiveData(false)

    /**
     * Recomputed only when productInput changes, so the fallback value is the subscription product
     * as it was at that moment.
     */
    val productSelection = productInput.map { product -> product ?: productLiveData.value }

    /**
     * Reads productLiveData at the moment the vehicle changes; a later product change alone does
     * not re-evaluate this.
     */
    val vehiclePriceLive = vehicleState.map { vehicle ->
        vehicle != null && pricingHelper.isFreeFloatingAllowed(productLiveData.value, vehicle.category)
    }

    /** The vehicle's description and battery, which the details' header shows. */
    val vehicleInfo = vehicleState.map { vehicle ->
        vehicle?.let {
            // Null number and name become empty strings; the name flag is true only for a
            // non-blank name that differs from the number, so name "12" with number "12" gives
            // false.
            VehicleInfoViewState(
                VehicleDescriptionViewState(it.vehicleIcon, it.number ?: "", it.name ?: "", !it.name.isNullOrBlank() && it.name != it.number, true),
                vehicleBatteryViewState(it, true)
            )
        }
    }

    /**
     * Recomputed by updatePriceState on each product or vehicle change, and reset to the default
     * state when either one is missing.
     */
    val priceState = MediatorLiveData(UnlockButtonState())

    /**
     * Recomputed by updateViewState whenever any of its five sources emits.
     */
    val viewState = MediatorLiveData(VehicleActionState())

    /**
     * Carries events of several types, so observers must check the type of each value.
     */
    val eventChannel = SingleLiveEvent<Any>()

    init {
        // Kept local and captured by the source lambda, so each new selection cancels the previous
        // lookup, and a slow earlier result cannot overwrite a newer one.
        var lookupJob: LaunchedJob? = null
        // The lookup runs in viewModelScope, so clearing the view model also cancels it.
        vehicleState.addSource(vehicleInput) { selection -> lookupJob?.cancel(); lookupJob = viewModelScope.launch { vehicleState.value = selection?.let { findVehicle(it) } } }
        // The price depends on both the product and the vehicle, so either one changing re-runs
        // updatePriceState.
        priceState.addSource(productLiveData) { updatePriceState() }
        priceState.addSource(vehicleState) { updatePriceState() }
        // Every input that updateViewState reads is registered as a source, so the action state
        // never lags behind any of them.
        viewState.addSource(vehicleState) { updateViewState() }
        viewState.addSource(rideState) { updateViewState() }
        viewState.addSource(loading) { updateViewState() }
        viewState.addSource(reservationLiveData) { updateViewState() }
        viewState.addSource(productLiveData) { updateViewState() }
    }

    /**
     * The reservation is stored in userRepository before any event is posted, so observers that
     * react to the events already see it; selectedVehicleId is then cleared and a second event
     * follows on the same channel.
     */
    suspend fun reserveFreeFloatingVehicle(vehicle: Vehicle, productId: String) {
        try {
            val reservation = userRepository.api.reserveVehicle(vehicle.id, productId)
            userRepository.updateReservation(reservation)
            AppLog.logger.info("${reservation.reservationId}: Free-floating vehicle ${reservation.vehicle?.id} reserved.")
            eventChannel.value = VehicleReservationStartedEvent(reservation.reservationId)
            vehiclesRepository.selectedVehicleId.value = null
            eventChannel.value = AltVehicleDetailsState.INSTANCE
        } catch (ex: Exception) {
            AppLog.logger.error(ex, "Request to reserve free-floating vehicle (id=${vehicle.id}) by info failed.")
            loading.value = false
            showError(ex)
            authErrorHandler.handle(ex)
        }
    }

    /**
     * Makes the same API call as the free-floating variant; stationId is used only in the log
     * lines.
     */
    suspend fun reserveVehicle(vehicle: Vehicle, productId: String, stationId: String) {
        try {
            val reservation = userRepository.api.reserveVehicle(vehicle.id, productId)
            userRepository.updateReservation(reservation)
            AppLog.logger.info("${reservation.reservationId}: Vehicle ${reservation.vehicle?.id} reserved at station $stationId.")
            eventChannel.value = VehicleReservationStartedEvent(reservation.reservationId)
            vehiclesRepository.selectedVehicleId.value = null
            eventChannel.value = AltVehicleDetailsState.INSTANCE
        } catch (ex: Exception) {
            AppLog.logger.error(ex, "Request to reserve vehicle (id=${vehicle.id}) at station (id=$stationId) by info failed.")
            loading.value = false
            showError(ex)
            authErrorHandler.handle(ex)
        }
    }

    /**
     * Returns without a message when there is no subscription, and in that case areas are never
     * synced.
     */
    suspend fun unlockFreeFloatingVehicle(vehicle: Vehicle, location: UserLocation) {
        val subscriptionId = getSubscriptionId()
        if (subscriptionId == null) {
            AppLog.logger.warn("Subscription id is missing, cannot unlock Vehicle#${vehicle.id}")
            return
        }
        // Sits outside the try block, so an exception thrown here goes to the caller and is not
        // turned into a message.
        areasRepository.syncAreas()
        try {
            val trip = tripRepository.api.startTrip(subscriptionId, vehicle.id, location)
            val asPoint = location.asPoint()
            // The coordinate is used only for the log line; if the location has no point, the log
            // shows null.
            val coord = if (asPoint != null) Coord.fromPoint(asPoint) else null
            AppLog.logger.info("Trip#${trip.id} started with Vehicle#${trip.vehicle?.id} (public#${trip.vehicle?.number}) at location#$coord")
            trip.logExpiryTime(vehicle.category)
            tripRepository.updateTrip(trip)
            eventChannel.value = DefaultVehicleDetailsState.INSTANCE
            vehiclesRepository.selectedVehicleId.value = null
            eventChannel.value = AltVehicleDetailsState.INSTANCE
        } catch (ex: Exception) {
            AppLog.logger.error(ex, "Request to unlock free-floating vehicle (id=${vehicle.id}) by info failed.")
            loading.value = false
            logUnlockError(ex)
            showMessage(ThrowableUtils.getUnlockErrorMessage(ex, resourcesProvider, systemRepository, userRepository, currencyFormatter))
            authErrorHandler.handle(ex)
        }
    }

    /**
     * Syncs areas before the subscription check, the opposite order to the free-floating unlock,
     * and starts the trip at the current location from locationHolder.
     */
    suspend fun unlockVehicle(vehicle: Vehicle, stationId: String) {
        areasRepository.syncAreas()
        val subscriptionId = getSubscriptionId()
        if (subscriptionId == null) {
            AppLog.logger.warn("Subscription id is missing, cannot unlock Vehicle#${vehicle.id} at Station#$stationId")
            return
        }
        try {
            val trip = tripRepository.api.startTrip(subscriptionId, vehicle.id, locationHolder.currentLocation())
            AppLog.logger.info("Trip#${trip.id} started with Vehicle#${trip.vehicle?.id} (public#${trip.vehicle?.number}) at station#${trip.startStationId}")
            trip.logExpiryTime(vehicle.category)
            tripRepository.updateTrip(trip)
            eventChannel.value = VehicleUnlockStartedAtStationEvent(stationId)
            // Clears the selected station instead of the selected vehicle that the free-floating
            // paths clear.
            stationsRepository.selectedStationId.value = null
            eventChannel.value = AltVehicleDetailsState.INSTANCE
        } catch (ex: Exception) {
            AppLog.logger.error(ex, "Request to unlock vehicle (id=${vehicle.id}) at station#$stationId by info failed.")
            loading.value = false
            logUnlockError(ex)
            showMessage(ThrowableUtils.getUnlockErrorMessage(ex, resourcesProvider, systemRepository, userRepository, currencyFormatter))
            authErrorHandler.handle(ex)
        }
    }

    /**
     * Builds the action state in three cases: loading, no vehicle, or a vehicle together with the
     * ride state and free-floating permission for the subscription product.
     */
    private fun updateViewState() {
        val tmp_1: VehicleActionState
        if (!(loading.value ?: false)) {
            val tmp = vehicleState.value
            if (tmp == null) {
                tmp_1 = VehicleActionState()
            } else {
                val rideState_0 = rideState.value ?: ReservationStatus.NONE
                val product = productLiveData.value
                val isFreeFloatingAllowed = pricingHelper.isFreeFloatingAllowed(product, tmp.category)
                // Message text: it stays empty in the NONE state, and also in the UNLOCKED state
                // when free-floating is allowed.
                val tmp_0 = when (rideState_0) {
                    ReservationStatus.RESERVED -> if (!isFreeFloatingAllowed) {
                        ResourcesProvider.stringOf(resourcesProvider, 2132018508)
                    } else {
                        systemRepository.currentSystem.gestalt.form(resourcesProvider, Gestalt.TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE)
                    }
                    ReservationStatus.UNLOCKED -> if (!isFreeFloatingAllowed) {
                        ResourcesProvider.stringOf(resourcesProvider, 2132018508)
                    } else {
                        ""
                    }
                    else -> ""
                }
                // The first alert depends on the state: one for RESERVED, another for UNLOCKED,
                // and an empty alert otherwise.
                val tmp_1_0 = when (rideState_0) {
                    ReservationStatus.RESERVED -> AlertMessage(2132018494)
                    ReservationStatus.UNLOCKED -> AlertMessage(2132018356)
                    else -> AlertMessage()
                }
                // RESERVED and UNLOCKED share one alert, and NONE gets another.
                val tmp_2 = when (rideState_0) {
                    ReservationStatus.RESERVED, ReservationStatus.UNLOCKED -> AlertMessage(2132017232)
                    else -> AlertMessage(2132017426)
                }
                val hasReservation = reservationLiveData.value != null
                // Whether the action is enabled; in the NONE state it is always false.
                val tmp_3 = when (rideState_0) {
                    ReservationStatus.RESERVED -> {
                        // The user's own reservation of this vehicle keeps the action available
                        val isReservedVehicle = hasReservation && reservedVehicleId != null &&
                            reservationLiveData.value?.vehicle?.id == reservedVehicleId
                        (tmp.isAvailable && isFreeFloatingAllowed) || isReservedVehicle
                    }
                    // Any reservation held by the user disables unlocking, even a reservation of
                    // this very vehicle.
                    ReservationStatus.UNLOCKED -> tmp.isAvailable && isFreeFloatingAllowed && !hasReservation
                    else -> false
                }
                // The sixth flag is true only when the action is disabled and there is text to
                // show. For example, RESERVED with an unavailable vehicle that is not the user's
                // reservation gives tmp_3 false and non-empty text, so the flag is true; UNLOCKED
                // with an available, allowed vehicle and no reservation gives tmp_3 true, so the
                // flag is false.
                tmp_1 = VehicleActionState(false, tmp_1_0, rideState_0 != ReservationStatus.NONE, tmp_3, tmp_2, !tmp_3 && tmp_0.length > 0, AlertMessage(text = tmp_0))
            }
        } else {
            tmp_1 = VehicleActionState(true)
        }
        viewState.value = tmp_1
    }

    /**
     * Price lines appear only when there is a product, there is a vehicle, and free-floating use
     * of that vehicle's category is allowed for the product; otherwise the default state is set.
     */
    private fun updatePriceState() {
        val selectedProduct = productLiveData.value
        val selectedVehicle = vehicleState.value
        if (selectedProduct != null && selectedVehicle != null && pricingHelper.isFreeFloatingAllowed(selectedProduct, selectedVehicle.category)) {
            val reservation = pricingHelper.getPriceLines(resourcesProvider, selectedProduct, selectedVehicle.category, PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION)
            val riding = pricingHelper.getPriceLines(resourcesProvider, selectedProduct, selectedVehicle.category, PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP)
            // Docking-fee lines are placed before the riding lines, and only when the toggle is on
            // and the product has a fee amount; with the toggle off, ridingWithFee is just riding.
            val ridingWithFee = if (featureTogglesRepository.isDockingFeeEnabled() && selectedProduct.freeFloatingDockingFeeAmount != null) {
                pricingHelper.getDockingFeeLines(resourcesProvider, selectedProduct.freeFloatingDockingFeeAmount) + riding
            } else {
                riding
            }
            // Reservation is offered only when its toggle is on and there is at least one
            // reservation price line.
            priceState.value = UnlockButtonState(featureTogglesRepository.isReservationEnabled() && reservation.isNotEmpty(), reservation, ridingWithFee.isNotEmpty(), ridingWithFee)
            return
        }
        priceState.value = UnlockButtonState()
    }

    /** The selected vehicle: by its QR code, among the station's vehicles, or among the free-floating ones. */
    suspend fun findVehicle(selection: VehicleDetailsBase): Vehicle? = when (selection) {
        is Qr -> vehiclesRepository.fetchVehicle(selection.qrCode)
        is Station -> stationsRepository.fetchStationsAt(selection.stationId, locationHolder.currentLocation())
            .firstOrNull { it.id == selection.vehicleId }
        is FreeFloating -> vehiclesRepository.findVehicle(selection.vehicleId)
        else -> null
    }

    /**
     * Null when there is no current user or the user has no subscription; both unlock methods then
     * log a warning and stop.
     */
    fun getSubscriptionId(): String? {
        val user = userRepository.currentUser
        if (user != null) {
            val subscription = user.subscription
            if (subscription != null) {
                return subscription.id
            }
        }
        return null
    }

    /**
     * Platform errors are logged with their server error code, and any other exception is logged
     * under a single fixed label.
     */
    fun logUnlockError(errorMessage: Exception) {
        if (errorMessage is UipPlatformError) {
            analytics.logEvent("Unlock", errorMessage.serverErrorCode.toString())
        } else {
            analytics.logEvent("Unlock", "Unlock error - Unknown error")
        }
    }

    /**
     * Chooses a message by error type and then by server error code; an unmatched type or code
     * falls back to one shared generic string.
     */
    fun showError(errorMessage: Exception) {
        val tmp = when (errorMessage) {
            is ReserveVehicleLimitError -> when (errorMessage.errorCode) {
                UipPlatformError.ServerErrorCode.ERR_USER_ALREADY_HAS_RESERVATION -> resourcesProvider.getString(arrayOf<String>(), 2132018198)
                UipPlatformError.ServerErrorCode.ERR_RESERVATIONS_DAILY_LIMIT -> resourcesProvider.getString(arrayOf<String>(), 2132018349)
                else -> resourcesProvider.getString(arrayOf<String>(), 2132017328)
            }
            is ReserveVehicleTimingError -> when (errorMessage.errorCode) {
                UipPlatformError.ServerErrorCode.ERR_RESERVATION_COOLOFF_PERIOD -> {
                    val stringRes = systemRepository.currentSystem.gestalt.translationIdToStringRes(Gestalt.TranslationId.RESERVATION_COOLOFF_PERIOD)
                    // For a cool-off ending 90 seconds from now, the formatted 90-second duration
                    // is inserted; if the time has already passed, an empty string is inserted
                    // instead.
                    val remainingSeconds = DateTimeUtils.secondsUntil(errorMessage.coolOffExpiresAt)
                    val remaining = if (remainingSeconds > 0L) {
                        DateTimeUtils.formatDuration(resourcesProvider, remainingSeconds, false)
                    } else {
                        AppLog.logger.warn("Negative remaining reservation cool-off: $remainingSeconds seconds")
                        ""
                    }
                    resourcesProvider.getString(arrayOf(remaining), stringRes)
                }
                else -> resourcesProvider.getString(arrayOf<String>(), 2132017328)
            }
            is ReserveVehiclePlatformError -> when (errorMessage.errorCode) {
                UipPlatformError.ServerErrorCode.ERR_NO_VEHICLES_AVAILABLE -> systemRepository.currentSystem.gestalt.form(resourcesProvider, Gestalt.TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES)
                UipPlatformError.ServerErrorCode.ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION -> systemRepository.currentSystem.gestalt.form(resourcesProvider, Gestalt.TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE)
                UipPlatformError.ServerErrorCode.ERR_UNRESPONSIVE_CONTROLLER -> resourcesProvider.getString(arrayOf<String>(), 2132018195)
                else -> resourcesProvider.getString(arrayOf<String>(), 2132017328)
            }
            else -> resourcesProvider.getString(arrayOf<String>(), 2132017328)
        }
        // Users with superpowers also get the platform error's toString, or a debug description
        // for any other exception, added after a line break.
        showMessage(tmp + if (userRepository.hasSuperpowers()) {
            "\nSuperpowers: " + (if (errorMessage is UipPlatformError) errorMessage.toString() else ThrowableUtils.getDebugDescription(errorMessage))
        } else {
            ""
        })
    }

    /**
     * Every user-facing error, from reserving or unlocking, goes out through this as an
     * ErrorMessageEvent.
     */
    fun showMessage(message: String) {
        eventChannel.value = ErrorMessageEvent(AlertMessage(text = message))
    }

    /**
     * Cancels both jobs and detaches every source added in init, so no mediator keeps observing
     * the repositories' user state after the view model is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        unlockJob?.cancel(null)
        reservationJob?.cancel(null)
        vehicleState.removeSource(vehicleInput)
        priceState.removeSource(productLiveData)
        priceState.removeSource(vehicleState)
        viewState.removeSource(vehicleState)
        viewState.removeSource(rideState)
        viewState.removeSource(loading)
        viewState.removeSource(reservationLiveData)
        viewState.removeSource(productLiveData)
    }
}
