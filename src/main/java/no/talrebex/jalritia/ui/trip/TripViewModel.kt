/*
 * Turns the stored trip, the rider's location, nearby stations and server feature toggles into the
 * trip banner's status and action states, and into one-shot screen events for the trip's screens.
 * The init block attaches forever-observers and mediator sources, so each trip emission runs
 * showTripState and each change of trip, location, stations, toggles or request flags recomputes
 * the actions. showTripState starts a coroutine that keeps re-enqueuing the unique background
 * polling work until the trip ends or becomes null. Unlock and end requests set a start or end
 * in-progress flag, call the trip repository in viewModelScope, clear the flag, and then surface
 * any refusal held in tripRequestState. onCleared detaches everything init attached and stops the
 * polling.
 */
package no.talrebex.jalritia.ui.trip

import analytics.Analytics
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mapbox.geojson.Point
import app.input.PricingRuleType as EndConfigurationType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mapping.vehicleBatteryViewState
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PriceMatrixItem
import no.talrebex.jalritia.model.PriceMatrixItemType
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripFetchType
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.workers.TripPollingWorker
import polling.PollingResultBuffer
import foreground.ForegroundState
import app.pricing.PricingHelper
import messages.AlertMessage as UiText
import app.jalritia.AreaRepository as AreasRepository
import repository.EndLocationType
import app.jalritia.FeatureToggleManager as FeatureTogglesRepository
import app.jalritia.StationViewModel as StationsRepository
import app.jalritia.SystemMetadataRepository as SystemRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import resources.ResourcesProvider
import timber.log.Timber
import logging.AppLog
import mainscreen.TripUiState
import tracking.TripUiStateHolder
import app.trip.TripCommunicatingInfo as CommunicatingInfo
import app.trip.DismissFullscreenEvent as DismissTripScreen
import app.trip.FeeInfo
import app.trip.OpenFullScreenErrorEvent
import no.talrebex.jalritia.R
import app.trip.OpenCommunicatingScreenEvent as OpenCommunicatingScreen
import app.trip.OpenTripStartingScreenEvent as OpenTripStartingScreen
import app.trip.ScreenEvent
import app.trip.ProhibitedZoneEvent as ShowIllegalEndFee
import app.trip.OpenVirtualCapabilitiesEvent as ShowVirtualCapabilityPreference
import tripui.TripActionAvailability
import tripui.TripActionsViewState
import app.trip.TripStartingInfo
import app.trip.OpenPrePauseTutorialEvent
import app.trip.OpenTripIllustrationScreenEvent
import app.trip.OpenTripSummaryScreenEvent
import app.trip.IllustrationType
import app.trip.PrePauseTutorialInfo
import app.trip.TripIllustrationInfo
import app.trip.TripSummaryInfo
import app.trip.OpenTripPhysicalDockActionScreenEvent
import app.trip.OpenTripVirtualDockActionScreenEvent
import app.trip.TripPhysicalDockActionInfo
import app.trip.TripVirtualDockActionInfo
import app.trip.resumeTrip
import app.trip.startFreeFloatingTrip
import app.jalritia.util.ThrowableUtils
import app.jalritia.util.getUnlockErrorMessage
import no.talrebex.jalritia.model.ExtraTimeState
import no.talrebex.jalritia.model.StationType
import tripui.TripState
import tripui.TripStatusViewState
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.LocationProvider as LocationHolder
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import util.formatCountdown
import app.jalritia.util.AppUtils.isLocationInPolygon as isInsidePolygon
import app.jalritia.util.DateTimeUtils.secondsUntil
import app.ui.vehicle.VehicleBatteryViewState
import app.ui.vehicle.VehicleDescriptionViewState
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.seconds

/**
 * Drives the trip screens: polls the active trip, exposes the trip status and the available trip
 * actions, and requests unlocking and ending of trips.
 */
class TripViewModel(
    application: Application,
    val networkStateHolder: NetworkStateHolder,
    val sharedPreferences: SharedPreferences,
    val analytics: Analytics,
    val locationHolder: LocationHolder,
    val stationsRepository: StationsRepository,
    featureTogglesRepository: FeatureTogglesRepository,
    val authErrorHandler: AuthErrorHandler,
    val resourcesProvider: ResourcesProvider,
    val pricingHelper: PricingHelper,
    val systemRepository: SystemRepository,
    val tripRepository: TripRepository,
    val userRepository: UserRepository,
    val areasRepository: AreasRepository,
    val currencyFormatter: CurrencyFormatter,
) : AndroidViewModel(application) {

    /**
     * Station and vehicle category remembered while the user picks a virtual capability preference.
     */
    var requestedStationId: String? = null
    var requestedVehicleCategory: VehicleCategory? = null

    /**
     * Non-null while the polling coroutine runs; showTripState starts polling only when this is
     * null, and stopTripPolling cancels the job and resets this to null.
     */
    var pollingJob: Job? = null
    /**
     * The one-second ticker that showTripState's extra-time flag drives through updateExtraTime;
     * at most one runs at a time.
     */
    var extraTimeJob: Job? = null
    /**
     * The pending communication timeout. showCommunicating, showTripStarting and the riding
     * statuses dispose it, so a late timer cannot overwrite a newer banner text.
     */
    var timeoutDisposable: Disposable? = null

    val workManager: WorkManager = WorkManager.getInstance(application)

    /**
     * Emits the work infos of the same unique work name that pollTripInBackground enqueues.
     */
    val pollingWorkInfos: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosForUniqueWorkLiveData("POLL_TRIP_BACKGROUND")

    val pollingResults = PollingResultBuffer { stopTripPolling() }

    /**
     * Every emitted list is appended, so the buffer grows with each emission until stopTripPolling
     * clears it.
     */
    val pollingWorkInfosObserver: (List<WorkInfo>) -> Unit = { workInfos ->
        pollingResults.items.addAll(workInfos)
    }

    /**
     * Set by showTripState from the trip's extra-time state; it is one of the two sources that
     * drive updateExtraTime.
     */
    val isExtraTimeActive = MutableLiveData(false)

    /** Set when a station asked for is not among the known ones (the station sheet observes it). */
    val stationNotFound = MutableLiveData(false)

    val isProcessing = AtomicBoolean(false)

    var tripState: TripState = TripState.IDLE

    val userLocation = locationHolder.location

    val nearbyStationIds = stationsRepository.nearbyStationIds

    val serverFeatureToggles = featureTogglesRepository.serverFeatureToggles

    /**
     * A non-null value is read by showRequestError as the error of a refused request.
     */
    val tripRequestState = tripRepository.tripRequestState

    /**
     * The emitted value is ignored; any change just recomputes the actions.
     */
    val tripRequestStateObserver: (Any?) -> Unit = { updateTripActions() }

    val trip = tripRepository.trip

    /**
     * A trip that became null stops polling; ended trips are handled in showTripState instead.
     */
    val tripObserver: (Trip?) -> Unit = { trip ->
        if (trip == null) {
            stopTripPolling()
        }
    }

    /** The trip's screens and banner follow each stored trip. */
    val tripScreenObserver: (Trip?) -> Unit = { trip -> if (trip != null) showTripState(trip) }

    /** A riding trip's dock screens follow the rider from station to station. */
    val stationProximityObserver: (Any?) -> Unit = {
        trip.value?.takeIf { it.tripStatus == Trip.TripStatus.IN_PROGRESS }?.let { showDockScreen(it.id) }
    }

    val extraTime = tripRepository.extraTime

    /**
     * A null extra time maps to a null end, which updateExtraTime turns into -1.
     */
    val extraTimeEnd = extraTime.map { it?.expiresAt }

    /**
     * Remaining extra time in seconds, -1 when unknown.
     */
    val extraTimeRemainingSeconds = MediatorLiveData(0L)

    /**
     * A positive remainder shows the countdown. Zero or -1 hides it and brings back the icon and
     * progress indicator.
     */
    val extraTimeRemainingObserver: (Long) -> Unit = { remainingSeconds ->
        showCountdown(remainingSeconds, remainingSeconds > 0L)
    }

    /**
     * Starts from a default state, so the `!!` reads in showStatusText and showCountdown do not
     * meet null.
     */
    val tripStatus = MutableLiveData(TripStatusViewState())

    /**
     * Recomputed by updateTripActions whenever any of its five sources emits. It starts non-null,
     * which showEndTripAction relies on.
     */
    val tripActions = MediatorLiveData(TripActionsViewState())

    /**
     * One-shot screen events; one call may post several, such as a dismiss followed by an open.
     */
    val screenEvents = SingleLiveEvent<ScreenEvent>()

    val messageEvents = SingleLiveEvent<ScreenEvent>()

    /**
     * Trip UI state the user dismissed; screens for that state are not shown again.
     */
    var dismissedTripUiState: String = ""

    /**
     * Set while an unlock request, or a resume through resumeLive, is running.
     */
    val isStartRequestInProgress = MutableLiveData(false)

    /**
     * Set while an end request, or a pause through loadingLive, is running.
     */
    val isEndRequestInProgress = MutableLiveData(false)

    /**
     * Has no initial value. updateTripActions reads null as false until a source emits.
     */
    val isRequestInProgress = MediatorLiveData<Boolean>()

    /** The trip's screen events, under the names the trip actions and the station sheet post to. */
    val navigationEvents: SingleLiveEvent<ScreenEvent> get() = screenEvents
    val tripEvent: SingleLiveEvent<ScreenEvent> get() = screenEvents
    /** A pause is under way; a pause ends the riding, as an end request does. */
    val loadingLive: MutableLiveData<Boolean> get() = isEndRequestInProgress
    /** A resume is under way; a resume starts the riding again, as a start request does. */
    val resumeLive: MutableLiveData<Boolean> get() = isStartRequestInProgress
    val logger get() = AppLog.logger

    /**
     * Returns the raw string of the id that getTripId resolves.
     */
    suspend fun fetchTripId(): String = getTripId().value

    /** Turns the trip banner's primary action on or off. */
    fun setPrimaryButtonState(enabled: Boolean) {
        // Copies the current state, or the default one when none is set, so only the primary
        // enabled flag changes.
        tripActions.value = (tripActions.value ?: TripActionsViewState()).copy(isPrimaryActionEnabled = enabled)
    }

    /** The trip screen under [tag] failed: it closes and the error screen shows. */
    fun showError(tag: String) {
        // The dismiss is posted before the error, so the failed screen closes before the error
        // screen opens.
        screenEvents.value = DismissTripScreen(tag)
        screenEvents.value = OpenFullScreenErrorEvent(UiText(R.string.generic_technical_error))
    }

    val tripLiveData: LiveData<Trip?> get() = trip
    /** Whether a trip is under way, for the main screen's banner. */
    val resolveEvents: LiveData<TripUiState> = trip.map { TripUiState(it != null && !it.isEnded()) }
    val reservationEvents: SingleLiveEvent<ScreenEvent> get() = screenEvents
    /** Set by the main screen between its start and stop. */
    val isInForeground = MutableLiveData(false)
    /** Raised when the virtual-dock screen has its content, to play the dock animation. */
    val playAnimation = SingleLiveEvent<Unit>()
    /** Set once the trip options dialog is closed, however it closes. */
    val dismissedEvents = MutableLiveData(false)

    /**
     * LiveData observed with observeForever is not tied to a lifecycle. Each observer and source
     * added here is removed again in onCleared. extraTimeRemainingSeconds is observed forever
     * here, so its two sources stay active and the countdown runs without a screen observing it.
     */
    init {
        isRequestInProgress.addSource(isStartRequestInProgress) { updateRequestInProgress() }
        isRequestInProgress.addSource(isEndRequestInProgress) { updateRequestInProgress() }
        tripRequestState.observeForever(tripRequestStateObserver)
        trip.observeForever(tripObserver)
        trip.observeForever(tripScreenObserver)
        stationsRepository.stationProximities.observeForever(stationProximityObserver)
        extraTimeRemainingSeconds.addSource(isExtraTimeActive) { updateExtraTime() }
        extraTimeRemainingSeconds.addSource(extraTimeEnd) { updateExtraTime() }
        extraTimeRemainingSeconds.observeForever(extraTimeRemainingObserver)
        pollingWorkInfos.observeForever(pollingWorkInfosObserver)
        tripActions.addSource(trip) { updateTripActions() }
        tripActions.addSource(userLocation) { updateTripActions() }
        tripActions.addSource(nearbyStationIds) { updateTripActions() }
        tripActions.addSource(serverFeatureToggles) { updateTripActions() }
        tripActions.addSource(isRequestInProgress) { updateTripActions() }
    }

    /**
     * Asks for the virtual capability preference when the station has virtually capable vehicles,
     * otherwise requests the unlock right away.
     */
    suspend fun requestUnlockAtStation(stationId: String, vehicleCategory: VehicleCategory) {
        // Without the preference in the system settings, no count is fetched and the unlock is
        // requested with no preference.
        if (!systemRepository.system.hasVirtualCapabilityPreference) {
            unlockByVehicleCategory(stationId, vehicleCategory, false)
            return
        }
        try {
            // Only a positive count asks the user. The remembered station and category wait for
            // unlockWithVirtualCapabilityPreference, which reads them back.
            val count = stationsRepository.api.getVirtuallyCapableVehicleCount(stationId, vehicleCategory)
            if (count > 0) {
                requestedStationId = stationId
                requestedVehicleCategory = vehicleCategory
                screenEvents.value = ShowVirtualCapabilityPreference
                return
            }
            unlockByVehicleCategory(stationId, vehicleCategory, false)
        } catch (e: Exception) {
            // A failed count does not block the unlock; it proceeds as if no vehicle there were
            // virtually capable.
            Timber.w(e, "Could not fetch a number of virtually capable bikes.")
            unlockByVehicleCategory(stationId, vehicleCategory, false)
        }
    }

    suspend fun getTripId(): TripId {
        // The repository's current id is used when present. Otherwise the id is loaded, for
        // example after the process restarted with a trip under way.
        val tripId = tripRepository.currentTripId()
        if (tripId != null) {
            return TripId(tripId)
        }
        return TripId(tripRepository.loadTripId())
    }

    /**
     * Keeps the background polling work enqueued, more often while the app is in the foreground.
     */
    suspend fun pollTripInBackground(tripId: TripId, fetchType: TripFetchType): Nothing {
        // The trip id and fetch type are built once and handed to every enqueued request.
        val inputData = Data.Builder()
            .putString("TripId", tripId.value)
            .putString("TripFetchType", fetchType.name)
            .build()
        // The loop never returns, as the Nothing return type states. It ends only when pollingJob
        // is cancelled.
        while (true) {
            val request = OneTimeWorkRequest.Builder(TripPollingWorker::class.java)
                .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .build()
            // KEEP makes each enqueue a no-op while the previous request is still pending or
            // running, so at most one polling request exists under this name. A new one is queued
            // only after the previous one finished.
            workManager.enqueueUniqueWork("POLL_TRIP_BACKGROUND", ExistingWorkPolicy.KEEP, request)
            val foregroundStateObserver = getApplication<App>().foregroundStateObserver
            // Re-enqueues every 10 seconds in the background and every 3 seconds otherwise. The
            // state is read again on each pass, so a switch takes effect at the next wait.
            val interval = if (foregroundStateObserver.foregroundState.value == ForegroundState.ON_BACKGROUND) {
                10.seconds
            } else {
                3.seconds
            }
            delay(interval)
        }
    }

    fun updateTripActions() {
        val requestInProgress = isRequestInProgress.value ?: false
        // A running start or end request overrides every trip status: both buttons are hidden and
        // only the loading state shows.
        if (requestInProgress) {
            tripActions.value = TripActionsViewState(
                isPrimaryActionVisible = false,
                isPrimaryActionEnabled = false,
                isLoading = true,
                isSecondaryActionVisible = false,
                isSecondaryActionEnabled = false,
            )
            return
        }
        val currentTrip = trip.value
        // With no trip, the default state applies.
        if (currentTrip == null) {
            tripActions.value = TripActionsViewState()
            return
        }
        // The actions of a trip under way wait for the feature toggles (a source here), which load after the trip.
        if (currentTrip.tripStatus == Trip.TripStatus.IN_PROGRESS && serverFeatureToggles.value == null) return
        when (currentTrip.tripStatus) {
            // Every waiting step of an unlock, lock or resume shows loading with no buttons.
            Trip.TripStatus.AWAITING_WAKE_EVENT,
            Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION,
            Trip.TripStatus.AWAITING_UNLOCK_INTERACTION,
            Trip.TripStatus.AWAITING_VEHICLE_SELECTION,
            Trip.TripStatus.AWAITING_VEHICLE_UNLOCK,
            Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED,
            Trip.TripStatus.AWAITING_BOLT_LOCKED,
            Trip.TripStatus.AWAITING_VEHICLE_RESUME,
            Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME,
            Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK,
            Trip.TripStatus.AWAITING_GEOPOSITION -> tripActions.value = TripActionsViewState(
                isPrimaryActionVisible = false,
                isPrimaryActionEnabled = false,
                isLoading = true,
                isSecondaryActionVisible = false,
                isSecondaryActionEnabled = false,
            )

            Trip.TripStatus.IN_PROGRESS,
            Trip.TripStatus.ON_HOLD -> {
                val availability = when (currentTrip.tripStatus) {
                    Trip.TripStatus.IN_PROGRESS -> {
                        val toggles = serverFeatureToggles.value!!
                        // An unknown location fails the reliability check, so both pause and end
                        // show as offered but not allowed.
                        val location = userLocation.value ?: UnknownUserLocation.INSTANCE
                        val isPauseAvailable = toggles.pauseTripEnabled &&
                            currentTrip.tripStatus == Trip.TripStatus.IN_PROGRESS &&
                            currentTrip.vehicle?.isVirtuallyCapable == true
                        val isLocationReliable = location is DefinedUserLocation &&
                            location.isFresh(true) &&
                            location.isAccurate()
                        // Only the first four nearby station ids are checked. With ids [a, b, c,
                        // d, e] and only e nearby, the rider still counts as away from stations;
                        // with b nearby, the rider does not. No ids at all counts as away.
                        val stationIds = stationsRepository.nearbyStationIds.value?.take(4) ?: emptyList()
                        // Pausing and ending outside a station are only offered away from the nearest stations.
                        val isAwayFromStations = stationIds.isEmpty() || stationIds.none { remoteId ->
                            stationsRepository.stationProximities.value?.get(remoteId)?.isNearby ?: false
                        }
                        // Availability (toggle on and vehicle virtually capable) decides whether
                        // an action shows, while canPause and canEnd also need a reliable location
                        // away from stations.
                        val canPause = isPauseAvailable && isLocationReliable && isAwayFromStations
                        val isEndAvailable = toggles.freeFloatingEnabled &&
                            currentTrip.tripStatus == Trip.TripStatus.IN_PROGRESS &&
                            currentTrip.vehicle?.isVirtuallyCapable == true
                        val canEnd = isEndAvailable && isLocationReliable && isAwayFromStations
                        TripActionAvailability(false, isPauseAvailable, canPause, isEndAvailable, canEnd)
                    }

                    // A paused trip offers only the unlock action; pause and end stay off.
                    Trip.TripStatus.ON_HOLD -> TripActionAvailability(isUnlockAvailable = true)
                    else -> TripActionAvailability()
                }
                // An unlocked, paused trip gets a single enabled primary button labelled by the
                // Gestalt unlock text.
                val viewState = if (availability.isUnlockAvailable) {
                    val text = getGestalt().form(resourcesProvider, Gestalt.TranslationId.UNLOCK_VEHICLE)
                    TripActionsViewState(
                        tripPrimaryActionButtonText = UiText(text = text),
                        isPrimaryActionVisible = true,
                        isPrimaryActionEnabled = true,
                        isLoading = false,
                        isSecondaryActionVisible = false,
                    )
                } else {
                    // The secondary label is set only when ending is available; otherwise it stays
                    // empty.
                    val secondaryText = if (availability.isEndAvailable) UiText(textRes = 2132017321) else UiText()
                    // Arguments are positional, in the order showEndTripAction also uses: primary
                    // text, primary visible, primary enabled, loading, secondary text, secondary
                    // visible, secondary enabled.
                    TripActionsViewState(
                        UiText(textRes = 2132018178),
                        availability.isPauseAvailable,
                        availability.canPause,
                        false,
                        secondaryText,
                        availability.isEndAvailable,
                        availability.canEnd,
                    )
                }
                tripActions.value = viewState
            }

            else -> tripActions.value = TripActionsViewState(
                isPrimaryActionVisible = false,
                isPrimaryActionEnabled = false,
                isLoading = false,
                isSecondaryActionVisible = false,
                isSecondaryActionEnabled = false,
            )
        }
    }

    fun updateExtraTime() {
        // A null flag counts as inactive, which cancels any ticker.
        if (isExtraTimeActive.value ?: false) {
            val end = extraTimeEnd.value
            // With the end 90 seconds ahead this gives 90 and starts the ticker. With no end known
            // it gives -1, which hides the countdown.
            val remainingSeconds = if (end == null) -1L else secondsUntil(end)
            extraTimeRemainingSeconds.value = remainingSeconds
            if (remainingSeconds > 0L) {
                Timber.d("ExtraTime remaining seconds: $remainingSeconds")
                // Only one ticker is started; each tick calls this method again, which recomputes
                // the remainder from the end time rather than counting down locally.
                if (extraTimeJob == null) {
                    extraTimeJob = viewModelScope.launch {
                        while (true) {
                            delay(1.seconds)
                            updateExtraTime()
                        }
                    }
                }
            }
        } else {
            // The ticker stops only when extra time is no longer active.
            extraTimeJob?.cancel(null)
            extraTimeJob = null
        }
    }

    fun updateRequestInProgress() {
        // Either flag true makes this true; null flags count as false.
        isRequestInProgress.value = isStartRequestInProgress.value == true || isEndRequestInProgress.value == true
    }

    fun createTripStatusViewState(title: String, subtitle: String, vehicle: Vehicle?): TripStatusViewState {
        val vehicleDescription = if (vehicle != null) {
            VehicleDescriptionViewState(
                vehicle.vehicleIcon,
                vehicle.number ?: "",
                vehicle.name ?: "",
                !vehicle.name.isNullOrBlank() && vehicle.name != vehicle.number,
                true,
            )
        } else {
            VehicleDescriptionViewState()
        }
        val vehicleBattery = if (vehicle != null) vehicleBatteryViewState(vehicle, true) else VehicleBatteryViewState()
        return TripStatusViewState(
            isVisible = true,
            title = title,
            subtitle = subtitle,
            isSubtitleVisible = !subtitle.isBlank(),
            isVehicleVisible = vehicle != null,
            vehicleDescription = vehicleDescription,
            vehicleBattery = vehicleBattery,
        )
    }

    fun logTripUiState(tripId: TripId?, tripUiState: String) {
        // The holder keeps the last logged id and state, so repeating the same pair logs nothing.
        if (tripId != TripUiStateHolder.tripId || tripUiState != TripUiStateHolder.tripUiState) {
            TripUiStateHolder.tripUiState = tripUiState
            TripUiStateHolder.tripId = tripId
            // Timber.tag applies only to the next log call, which is the one right after it.
            Timber.tag("trip-ui-state")
            Timber.d("Trip#${tripId?.value}: $tripUiState")
        }
    }

    fun dismissTrip(tripUiState: String) {
        screenEvents.value = DismissTripScreen(tripUiState)
        // The end action's label is set and the action is disabled, while the primary action is
        // kept as it was.
        showEndTripAction(false)
    }

    fun startCommunicationTimeout(text: String) {
        // After 20 seconds the given text replaces the banner title on the main thread, unless the
        // disposable is disposed first.
        timeoutDisposable = Completable.timer(20L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showStatusText(text) }
    }

    fun getGestalt(): Gestalt = systemRepository.system.gestalt

    fun confirmEndTripOutsideStation(isFeeAccepted: Boolean) {
        Timber.d("User confirmed to request end trip outside station.")
        // The trip id and location are captured before the coroutine starts, so the request uses
        // the values from the moment the user confirmed.
        isEndRequestInProgress.value = true
        val tripId = tripRepository.currentTripId()
        val location = locationHolder.currentLocation()
        viewModelScope.launch {
            tripRepository.requestEndTrip(tripId, location, isFeeAccepted)
            isEndRequestInProgress.value = false
            // After the request returns, the flag is cleared and the Communicating screen is
            // replaced by an error screen only when tripRequestState holds one.
            showRequestError("Communicating")
        }
    }

    /** Ends the trip where the vehicle stands, once the illegal-end check has let it. */
    suspend fun endTripFreeFloating(bicycleTypeCategory: String?, location: UserLocation) {
        // Fee acceptance is always passed as true here; the category argument is not used.
        tripRepository.requestEndTrip(tripRepository.currentTripId(), location, true)
    }

    /**
     * The vehicle is back in a physical dock, which ends the trip: its dock screen is dismissed, and the trip
     * is fetched at once, so that the end the server made of it shows.
     */
    fun dockTrip() {
        // The docking screen is closed and its state recorded as dismissed before the fetch.
        dismissTripExplicitly()
        // Without a stored trip nothing is fetched.
        val tripId = trip.value?.id ?: return
        viewModelScope.launch {
            try {
                tripRepository.fetchTrip(tripId)
            } catch (e: Exception) {
                // A failed fetch is only logged; the next poll can still bring the ended trip.
                AppLog.error(e, "Could not fetch Trip#${tripId.value} once docked")
            }
        }
    }

    /** The user ends the trip at the station nearby, virtually. */
    fun onEndTripSelected() {
        // Does nothing when the rider is in no station's parking area.
        val stationId = dockingStationId() ?: return
        endTripAtStationVirtually(stationId, false)
    }

    fun dismissTripExplicitly() {
        val tripUiState = TripUiStateHolder.tripUiState
        dismissTrip(tripUiState)
        // Recorded after the dismiss, so showScreenUnlessDismissed skips this state until a
        // different one is shown.
        dismissedTripUiState = tripUiState
        Timber.d("Explicitly dismissed: $tripUiState")
    }

    fun unlockWithVirtualCapabilityPreference(preferVirtuallyCapable: Boolean) {
        // Both values come from requestUnlockAtStation; if either is missing, only a warning is
        // logged.
        val stationId = requestedStationId
        if (stationId != null) {
            val vehicleCategory = requestedVehicleCategory
            if (vehicleCategory != null) {
                unlockByVehicleCategory(stationId, vehicleCategory, preferVirtuallyCapable)
                return
            }
        }
        Timber.w("Cannot unlock with virtual capability preference. Requested stationId or vehicleCategory is not set.")
    }

    fun endTripAtStationVirtually(remoteStationId: String, isFeeAccepted: Boolean) {
        Timber.d("User requested to end trip at Station#$remoteStationId virtually.")
        // The end flag is cleared after checkIllegalEnd returns, whether it showed the fee or ran
        // the request.
        isEndRequestInProgress.value = true
        val tripId = tripRepository.currentTripId()
        val location = locationHolder.currentLocation()
        viewModelScope.launch {
            // When the fee screen shows, no end request is made; the user's acceptance is expected
            // to call this again with isFeeAccepted true.
            checkIllegalEnd(location, isFeeAccepted, EndLocationType.Station, remoteStationId) {
                tripRepository.requestEndTripAtStation(tripId, remoteStationId, location)
                showRequestError("Communicating")
            }
            isEndRequestInProgress.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The timeout is disposed before the observers and sources are removed, and again at the
        // end.
        timeoutDisposable?.dispose()
        tripRequestState.removeObserver(tripRequestStateObserver)
        trip.removeObserver(tripObserver)
        trip.removeObserver(tripScreenObserver)
        stationsRepository.stationProximities.removeObserver(stationProximityObserver)
        // Cancels the polling coroutine and clears the buffer before the work-info observer is
        // removed.
        stopTripPolling()
        pollingWorkInfos.removeObserver(pollingWorkInfosObserver)
        extraTimeJob?.cancel(null)
        extraTimeJob = null
        // Sources are removed from the mediators, in the reverse sense of init, so the
        // repositories' LiveData no longer hold references to this instance.
        extraTimeRemainingSeconds.removeSource(isExtraTimeActive)
        extraTimeRemainingSeconds.removeSource(extraTimeEnd)
        extraTimeRemainingSeconds.removeObserver(extraTimeRemainingObserver)
        tripActions.removeSource(trip)
        tripActions.removeSource(userLocation)
        tripActions.removeSource(nearbyStationIds)
        tripActions.removeSource(serverFeatureToggles)
        tripActions.removeSource(isRequestInProgress)
        isRequestInProgress.removeSource(isStartRequestInProgress)
        isRequestInProgress.removeSource(isEndRequestInProgress)
        timeoutDisposable?.dispose()
    }

    fun showScreen(tripId: TripId?, tripUiState: String, event: ScreenEvent) {
        // The event is posted before the UI state is logged, and it is posted even when the state
        // equals the last logged one.
        screenEvents.value = event
        logTripUiState(tripId, tripUiState)
    }

    fun showScreenUnlessDismissed(tripId: TripId?, tripUiState: String, event: ScreenEvent) {
        // A state the user dismissed is skipped. Any other state resets the dismissal. For
        // example, after "Virtual dock" is dismissed, later proximity updates do not reopen it,
        // but once "Illustration" shows, a later "Virtual dock" shows again.
        if (dismissedTripUiState != tripUiState) {
            dismissedTripUiState = ""
            showScreen(tripId, tripUiState, event)
        }
    }

    /**
     * Describes the price of the current period of the trip and of the period that follows it.
     * Empty when the subscription includes free minutes per day.
     */
    fun getPriceText(trip: Trip): String {
        val productSubscribedToAtTripStart = trip.productSubscribedToAtTripStart
        val freeMinutesPerDay = productSubscribedToAtTripStart?.freeMinutesPerDay
        var text = ""
        if (freeMinutesPerDay == null) {
            val resources = resourcesProvider
            val product = trip.productSubscribedToAtTripStart
            val vehicleCategory = trip.vehicle?.category
            if (vehicleCategory != null && product != null) {
                // Only the first trip-type matrix for the vehicle's category is used; without one
                // the text stays empty.
                val connectionPriceMatrices = product.connectionPriceMatrices
                if (connectionPriceMatrices != null) {
                    val priceMatrix = connectionPriceMatrices.firstOrNull {
                        it.type == PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP &&
                            it.vehicleCategory == vehicleCategory
                    }?.priceMatrix
                    if (priceMatrix != null) {
                        val activeTripDurationSeconds = trip.activeTripDurationSeconds
                        // Only PERIOD items take part; their order in the matrix is the order of
                        // the trip's periods.
                        val periods = priceMatrix.items.filter { it.type == PriceMatrixItemType.PERIOD }
                        val iterator = periods.iterator()
                        var index = 0
                        // Each period starts where the previous one ended, so start minutes
                        // accumulate as the loop advances.
                        var periodStartMinute = 0
                        var previousIndex = 0
                        var previousStartMinute = 0
                        var currentPeriod: PriceMatrixItem? = null
                        var isLastPeriod = false
                        while (true) {
                            if (!iterator.hasNext()) {
                                isLastPeriod = false
                                index = previousIndex
                                periodStartMinute = previousStartMinute
                                currentPeriod = null
                                break
                            }
                            val nextIndex = index + 1
                            val period = iterator.next()
                            // Only the last period can be infinite, and only when the matrix says
                            // so. Its end is set equal to its start, and only the lower bound is
                            // checked.
                            val isInfinitePeriod = index == periods.size - 1 && priceMatrix.isLastPeriodInfinite
                            val periodEndMinute = if (isInfinitePeriod) {
                                periodStartMinute
                            } else {
                                // A period of 2 × 15 minutes starting at minute 0 ends at minute
                                // 30.
                                period.numberOfPeriods * period.periodDurationInMin + periodStartMinute
                            }
                            // With periods A (2 × 15 min) and B (1 × 30 min): a trip of 600 s
                            // falls in A, since 0 ≤ 600 < 1800. A trip of 2400 s passes A, then
                            // falls in B, which starts at minute 30.
                            if (activeTripDurationSeconds >= periodStartMinute * 60 &&
                                (isInfinitePeriod || activeTripDurationSeconds < periodEndMinute * 60)
                            ) {
                                currentPeriod = period
                                isLastPeriod = index == periods.size - 1
                                break
                            }
                            previousStartMinute = periodStartMinute
                            periodStartMinute = periodEndMinute
                            previousIndex = index
                            index = nextIndex
                        }
                        // Moves the index from the matched period to the one after it. In the
                        // example above, a match on A makes B the next period, and a match on B
                        // leaves no next period.
                        index++
                        val nextPeriod = if (index < periods.size) periods[index] else null
                        // No match means the trip has outlasted every finite period, or there are
                        // no periods, and the text is empty.
                        if (currentPeriod == null) {
                            return ""
                        }
                        val isLastPeriodInfinite = priceMatrix.isLastPeriodInfinite
                        val priceMatrixLine = pricingHelper.getPriceMatrixLine(
                            resources,
                            currentPeriod,
                            periodStartMinute,
                            isLastPeriod && isLastPeriodInfinite,
                        ).first
                        // A free period uses a wording built around its info text; a paid one
                        // appends the formatted price per period after a colon.
                        text += if (currentPeriod.pricePerPeriod == 0.0) {
                            resources.getString(arrayOf(priceMatrixLine.itemInfoText), 2132018458)
                        } else {
                            "${priceMatrixLine.itemInfoText}: " +
                                pricingHelper.formatPricePerPeriod(
                                    resources,
                                    currentPeriod.pricePerPeriod,
                                    currentPeriod.periodDurationInMin,
                                )
                        }
                        // The next period's price and duration are added after a comma, so the
                        // text covers both the current and the coming period.
                        if (nextPeriod != null) {
                            val nextPrice = pricingHelper.currencyFormatter.format(nextPeriod.pricePerPeriod) +
                                " / " +
                                resources.getString(arrayOf(nextPeriod.periodDurationInMin.toString()), 2132018538)
                            text = "$text, ${resources.getString(arrayOf(nextPrice), 2132018454)}"
                        }
                        return text
                    }
                    return text
                }
            }
        }
        return text
    }

    fun showEndTripAction(isEnabled: Boolean) {
        // Relies on tripActions holding a value; the primary action and the loading flag are
        // copied unchanged.
        val current = tripActions.value!!
        tripActions.value = TripActionsViewState(
            current.tripPrimaryActionButtonText,
            current.isPrimaryActionVisible,
            current.isPrimaryActionEnabled,
            current.isLoading,
            UiText(textRes = 2132018386),
            isEnabled,
            isEnabled,
        )
    }

    /**
     * A null string id stays null.
     */
    fun showCommunicating(tripId: String?, text: String?) = showCommunicating(tripId?.let { TripId(it) }, text)

    fun showCommunicating(tripId: TripId?, text: String?) {
        // Without a given text, the Gestalt "talking to vehicle" wording is used for both the
        // banner and the screen.
        val message = text ?: getGestalt().form(resourcesProvider, Gestalt.TranslationId.TALKING_TO_VEHICLE)
        showStatusText(message)
        // The old timeout is disposed here, so a caller can start a new one right after, as
        // showTripState does.
        timeoutDisposable?.dispose()
        showScreen(tripId, "Communicating", OpenCommunicatingScreen(CommunicatingInfo(UiText(text = message))))
    }

    fun showTripStarting(stationId: String) {
        // Starting a trip clears any earlier dismissal, so this trip's screens can show.
        dismissedTripUiState = ""
        timeoutDisposable?.dispose()
        screenEvents.value = OpenTripStartingScreen(TripStartingInfo(stationId))
        logTripUiState(null, "Trip starting")
    }

    fun stopTripPolling() {
        // Safe to call when not polling. The null check also stops the buffer from being cleared
        // twice.
        if (pollingJob != null) {
            Timber.d("Stopping trip polling")
            pollingJob!!.cancel(null)
            pollingJob = null
            pollingResults.items.clear()
        }
    }

    fun unlockByVehicleCategory(stationId: String, vehicleCategory: VehicleCategory, preferVirtuallyCapable: Boolean) {
        val subscriptionId = userRepository.user?.subscription?.id
        // Without a subscription, nothing is requested and no screen opens.
        if (subscriptionId == null) {
            Timber.w(
                "Subscription id is missing, cannot request unlock by vehicle category " + vehicleCategory +
                    " at Station#" + stationId + "."
            )
            return
        }
        // The starting screen opens before the request flag is set, so it shows while the actions
        // are loading.
        showTripStarting(stationId)
        isStartRequestInProgress.value = true
        viewModelScope.launch {
            tripRepository.requestUnlock(stationId, subscriptionId, vehicleCategory, preferVirtuallyCapable)
            isStartRequestInProgress.value = false
            // After the request returns, the flag is cleared and the starting screen is replaced
            // by an error only when tripRequestState holds one.
            showRequestError("Trip starting")
        }
    }

    fun showStatusText(text: String) {
        val current = tripStatus.value!!
        // The text replaces the title and hides the subtitle, leaving the rest of the status as it
        // was.
        tripStatus.value = current.copy(isVisible = true, title = text, isSubtitleVisible = false)
        tripState = TripState.IDLE
    }

    fun showCountdown(seconds: Long, isCountdownVisible: Boolean) {
        // A hidden countdown empties its text and shows the icon and progress indicator instead; a
        // visible one hides both.
        val text = if (isCountdownVisible) {
            resourcesProvider.getString(arrayOf(formatCountdown(seconds)), 2132017190)
        } else {
            ""
        }
        val current = tripStatus.value!!
        tripStatus.value = current.copy(
            isIconVisible = !isCountdownVisible,
            isProgressVisible = !isCountdownVisible,
            countdownText = text,
            isCountdownVisible = isCountdownVisible,
        )
    }

    /** A refused trip request closes the screen under [tag] and shows the server's reason. */
    fun showRequestError(tag: String) {
        // With no error held, no screen changes.
        val error = tripRequestState.value ?: return
        screenEvents.value = DismissTripScreen(tag)
        screenEvents.value = OpenFullScreenErrorEvent(
            UiText(text = ThrowableUtils.getUnlockErrorMessage(error, resourcesProvider, systemRepository, userRepository, currencyFormatter)),
        )
    }

    /** The status whose screens show, so that a poll bringing the same status opens none again. */
    var shownTripStatus: Trip.TripStatus? = null

    /**
     * Shows the screens of the trip's status and the banner's text, keeps the trip polled while it
     * is under way, and counts its extra time down while that runs.
     */
    fun showTripState(trip: Trip) {
        val tripId = trip.id
        val status = trip.tripStatus
        // An ended trip stops polling. Its summary opens once per status, so repeated emissions of
        // the same ended trip do not reopen it.
        if (trip.isEnded()) {
            stopTripPolling()
            if (status != shownTripStatus) {
                showScreen(tripId, "Trip completed successfully", OpenTripSummaryScreenEvent(TripSummaryInfo(tripId)))
            }
            shownTripStatus = status
            return
        }
        // Polling starts once per running trip; later emissions find the job already set.
        if (pollingJob == null) {
            pollingJob = viewModelScope.launch { pollTripInBackground(tripId, trip.tripFetchType) }
        }
        // Compared before shownTripStatus is overwritten, so each branch can act only on a status
        // change.
        val changed = status != shownTripStatus
        shownTripStatus = status
        when (status) {
            Trip.TripStatus.IN_PROGRESS, Trip.TripStatus.ON_HOLD -> {
                // Reaching a riding or paused status disposes the communication timeout. The first
                // time, it also closes the starting, communicating and illustration screens.
                timeoutDisposable?.dispose()
                if (changed) {
                    screenEvents.value = DismissTripScreen("Trip starting")
                    screenEvents.value = DismissTripScreen("Communicating")
                    screenEvents.value = DismissTripScreen("Illustration")
                }
                val title = if (status == Trip.TripStatus.ON_HOLD) {
                    resourcesProvider.getString(R.string.notification_paused_trip)
                } else {
                    getGestalt().form(resourcesProvider, Gestalt.TranslationId.TRIP_YOU_HAVE_A_VEHICLE)
                }
                // The banner is rebuilt on every emission of a riding or paused trip, so the price
                // text follows the trip's growing duration.
                tripStatus.value = createTripStatusViewState(title, getPriceText(trip), trip.vehicle)
                // Only an extra time that is already active counts; this drives the countdown
                // through updateExtraTime.
                isExtraTimeActive.value = trip.isPossibleToRequestExtraTime() == ExtraTimeState.ALREADY_ACTIVE
                // Only a riding trip checks for a nearby station's dock screen.
                if (status == Trip.TripStatus.IN_PROGRESS) showDockScreen(tripId)
            }
            // The unlock's steps that wait on the rider are told by their illustration.
            Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED ->
                showIllustration(trip, changed, IllustrationType.GO_TO_DOCK_AND_PRESS_BUTTON, Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON, trip.startDockNumberText)
            Trip.TripStatus.AWAITING_UNLOCK_INTERACTION ->
                showIllustration(trip, changed, IllustrationType.HOLD_VEHICLE_BUTTON, Gestalt.TranslationId.UNLOCK_VEHICLE_BY_HOLDING_THE_BUTTON, "")
            // A trip with a start station shows the dock number; one without shows the vehicle's
            // name, or an empty string when the name is null.
            Trip.TripStatus.AWAITING_VEHICLE_UNLOCK -> if (trip.startStationId != null) {
                showIllustration(trip, changed, IllustrationType.PICKUP_VEHICLE_FROM_DOCK, Gestalt.TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK, trip.startDockNumberText)
            } else {
                showIllustration(trip, changed, IllustrationType.PICKUP_NAMED_VEHICLE, Gestalt.TranslationId.UNLOCK_PICKUP_NAMED_VEHICLE, trip.vehicle?.name ?: "")
            }
            // Every other status waits on the vehicle: the communicating screen shows until the
            // next status, and the poll failure text replaces it once that takes too long.
            else -> if (changed) {
                showCommunicating(tripId, null)
                // The communicating screen is shown first, because showCommunicating disposes the
                // old timeout; the new timeout can then replace the banner after 20 seconds.
                startCommunicationTimeout(getGestalt().form(resourcesProvider, Gestalt.TranslationId.TRIP_ERROR_POLL_FAILURE))
            }
        }
    }

    /** The illustration of an unlock step, once for each status that asks for it. */
    fun showIllustration(trip: Trip, changed: Boolean, type: IllustrationType, title: Gestalt.TranslationId, arg: String) {
        // Repeated emissions of the same status do nothing here.
        if (!changed) return
        // The argument, such as a dock number, is formatted into the string resource that Gestalt
        // maps the translation id to.
        val text = resourcesProvider.getString(arrayOf(arg), getGestalt().translationIdToStringRes(title))
        showStatusText(text)
        val info = TripIllustrationInfo(type, text, trip.vehicleDescription, "Illustration", false)
        // The illustration screen is skipped if the user dismissed "Illustration", but the banner
        // text above is still updated.
        showScreenUnlessDismissed(trip.id, "Illustration", OpenTripIllustrationScreenEvent(info))
    }

    /** The station whose parking area the rider stands in, if any. */
    fun dockingStationId(): String? = stationsRepository.stationProximities.value?.entries?.firstOrNull { it.value.isNearby }?.key

    /**
     * In a station's parking area the trip's end is offered there: a physical station takes the
     * vehicle into a dock, a virtual one ends the trip from its screen.
     */
    fun showDockScreen(tripId: TripId) {
        // Outside any station's parking area, no screen shows.
        val stationId = dockingStationId() ?: return
        // Only a known physical station gets the physical screen. A virtual station, or one
        // getStation does not return, gets the virtual dock screen.
        if (stationsRepository.getStation(stationId)?.type == StationType.PHYSICAL) {
            showScreenUnlessDismissed(tripId, "Physical dock", OpenTripPhysicalDockActionScreenEvent(TripPhysicalDockActionInfo("Physical dock")))
        } else {
            showScreenUnlessDismissed(tripId, "Virtual dock", OpenTripVirtualDockActionScreenEvent(TripVirtualDockActionInfo("Virtual dock")))
        }
    }

    /** The banner's primary action: a riding trip is paused after the pause guide, a paused one resumed. */
    fun onPrimaryAction() {
        if (trip.value?.tripStatus == Trip.TripStatus.ON_HOLD) {
            // resumeLive is the start flag, so the banner shows loading while the resume runs.
            resumeLive.value = true
            viewModelScope.launch { resumeTrip(tripRepository.getTripId(), locationHolder.currentLocation()) }
        } else {
            // A riding trip opens the pause guide first rather than pausing at once.
            screenEvents.value = OpenPrePauseTutorialEvent(PrePauseTutorialInfo())
        }
    }

    /** The banner's secondary action ends the trip where the vehicle stands, once a fee is accepted. */
    fun onSecondaryAction() {
        // Passes false for the fee acceptance and the vehicle category's name, or null when there
        // is no trip or vehicle.
        viewModelScope.launch { startFreeFloatingTrip(locationHolder.currentLocation(), false, trip.value?.vehicle?.category?.name) }
    }

    /**
     * Shows the illegal docking fee when ending here would be charged and the fee is not accepted yet,
     * otherwise runs [onAllowed].
     */
    suspend fun checkIllegalEnd(
        location: UserLocation,
        isFeeAccepted: Boolean,
        endLocationType: EndLocationType,
        id: String?,
        onAllowed: suspend () -> Unit,
    ) {
        // The location is passed to the areas repository before its current area is read.
        areasRepository.updateLocation(location)
        val currentArea = areasRepository.currentArea.value
        if (currentArea != null) {
            val configuration = currentArea.endConfiguration.firstOrNull {
                it.type == EndConfigurationType.illegal_docking
            }
            if (configuration != null) {
                val exceptDockGroups = configuration.exceptDockGroups
                // Ending at a station is exempt only when the configuration excepts dock groups.
                // Ending elsewhere, or at a station without that exemption, needs the fee
                // accepted. For example, an end at a station with exceptDockGroups true goes
                // ahead, and any end with the fee accepted goes ahead.
                if ((endLocationType != EndLocationType.Station || !exceptDockGroups) && !isFeeAccepted) {
                    val area = areasRepository.areas.value.firstOrNull { area ->
                        area.polygon.isNotEmpty() &&
                            isInsidePolygon(
                                location,
                                ArrayList(area.polygon.map { coord -> Point.fromLngLat(coord.longitude, coord.latitude) }),
                            )
                    }
                    // The fee comes from the illegal docking configuration of the first area whose
                    // polygon contains the location. It is 0.0 when no area contains it.
                    val fee = area?.endConfiguration?.firstOrNull { it.type == EndConfigurationType.illegal_docking }?.price ?: 0.0
                    val feeText = resourcesProvider.getString(arrayOf(currencyFormatter.format(fee)), 2132017433)
                    // The fee screen carries the given id, and the request is not made.
                    screenEvents.value = ShowIllegalEndFee(FeeInfo(feeText), id)
                    return
                }
            }
        }
        // Runs when there is no current area, the area has no illegal docking configuration, or
        // the end is allowed as above.
        onAllowed()
    }
}
