/*
 * Builds the state of a station detail sheet from the station, trip, user, location, network and
 * feature-toggle repositories. It reduces them to one screen state, a footer, an availability
 * list, a vehicle list, prices and a distance label. Each update method reads the current values
 * of several inputs and writes one MediatorLiveData, so it can run again whenever any input
 * changes. The footer, availability, vehicle selection and vehicle list methods all read the
 * screen state that updateScreenState writes. User actions leave as one-shot SingleLiveEvent
 * values such as navigateTo, unlockRequest, endTripRequest and sheetCommand. removeSources
 * detaches the mediator inputs, and onCleared calls it as well.
 */
package no.talrebex.jalritia.ui.station.detail

import io.reactivex.rxjava3.disposables.CompositeDisposable
import mapping.vehicleBatteryViewState as vehicleDetailsUi
import app.station.AvailabilityUiItem as AvailabilityRow
import app.station.AvailabilityState
import app.station.AvailabilityData as AvailabilityUiItem
import app.station.DistanceState
import app.station.FooterAction
import app.station.FooterState
import app.station.SheetCommand
import app.station.StationScreenState
import app.station.StationMenuAction
import app.station.StationUnlockRequestData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.station.VehicleCategoryStyle
import app.station.VehicleListMode
import app.station.VehicleListState
import resources.ResourcesProvider
import app.ui.vehicle.UnlockButtonState as PriceInfo
import app.ui.vehicle.VehicleDescriptionViewState as VehicleHeaderUi
import app.ui.vehicle.VehicleInfoViewState as VehicleRowUi
import app.ui.vehicle.VehicleSelectionAction
import app.ui.vehicle.VehicleSelectionListItemUi
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.LocationProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils
import app.jalritia.util.AppUtils.formatDistance
import logging.AppLog
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.jalritia.FeatureToggleManager
import app.jalritia.StationViewModel as StationsRepository
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import messages.AlertMessage
import app.pricing.PricingHelper
import app.text.TextStyle
import app.evberen.LocationStatus
import app.evberen.StationOnTripCheck as LockCheck
import app.evberen.LockResult
import app.evberen.UserEvent as UnlockCheck
import app.evberen.StationDetailViewModel as UserStationRequestAvailabilityUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.ExtraTimeError
import no.talrebex.jalritia.model.MapUriData
import no.talrebex.jalritia.model.ExtraTimeState
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationType
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.VehicleCategoryAvailability
import no.talrebex.jalritia.model.VehicleReservation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * stationCheckerUseCase is not kept as a property; it only supplies the unlock check and trip
 * check LiveData that the screen state and request flags read.
 */
class StationDetailsViewModel(
	val networkStateHolder: NetworkStateHolder,
	val locationHolder: LocationProvider,
	val stationsRepository: StationsRepository,
	val resourcesProvider: ResourcesProvider,
	val pricingHelper: PricingHelper,
	val systemRepository: SystemMetadataRepository,
	val tripRepository: TripRepository,
	val userRepository: UserRepository,
	val currencyFormatter: CurrencyFormatter,
	val featureTogglesRepository: FeatureToggleManager,
	stationCheckerUseCase: UserStationRequestAvailabilityUseCase
) : ViewModel() {
	/**
	 * The three flows canRequestVehicleFlow, isSecondaryActionFlow and showCategoriesFlow are
	 * written only by updateRequestVehicleFlags. Observers collect the read-only StateFlow views
	 * declared beside them.
	 */
	val canRequestVehicleFlow = MutableStateFlow(false)
	val canRequestVehicle: StateFlow<Boolean> = canRequestVehicleFlow.asStateFlow()
	val isSecondaryActionFlow = MutableStateFlow(true)
	val isSecondaryAction: StateFlow<Boolean> = isSecondaryActionFlow.asStateFlow()

	/**
	 * While this is true, or null, and the station is enabled, updateScreenState picks GET_STARTED
	 * before any trip or unlock check is consulted.
	 */
	val showGetStarted = MutableLiveData(true)
	val showInfoOnTrip = MutableLiveData(false)
	val extraTimeLoading = MutableLiveData(false)

	/**
	 * This is read once, when the model is built. A subscription that appears in the user state
	 * later is not seen here, and while this is null updatePrices writes an empty PriceInfo.
	 */
	val product: Product? = userRepository.userState.value?.subscription?.product

	val priceInfo = MediatorLiveData(PriceInfo())
	val stationId = stationsRepository.selectedStationId
	val stationSource = stationsRepository.selectedStation
	/**
	 * Equal repeated station emissions are dropped here, so everything built from station
	 * recomputes only when the station value actually changes.
	 */
	val station = stationSource.distinctUntilChanged()
	val stationType = station.map { it?.type }.distinctUntilChanged()
	val unlockCheck = stationCheckerUseCase.stationStateLive
	val lockCheck = stationCheckerUseCase.tripCheck
	val stations = stationsRepository.stations
	val showVehicleSelection = MediatorLiveData(false)
	/**
	 * The semicolon ends the if, so updateVehicleListMode runs on both true and false, while
	 * vehicles are fetched only when selection turns on.
	 */
	val showVehicleSelectionObserver = Observer<Boolean> { if (it) fetchVehicles(); updateVehicleListMode() }
	val vehiclesLoading = MutableLiveData(false)
	val vehiclesError = MutableLiveData<String?>(null)
	/**
	 * Each new selected id switches the list to the repository's LiveData for that station.
	 * fetchVehicles only triggers a fetch; the rows come from this stream.
	 */
	val vehicles = stationId.switchMap { id -> stationsRepository.vehiclesAtStation(id) }
	val reservation = userRepository.userState.map { it?.vehicleReservation }.distinctUntilChanged()
	val serverToggles = featureTogglesRepository.serverToggles
	val onTrip = tripRepository.isOnTrip
	/**
	 * Both extra-time values are null when there is no active trip. The footer then treats them as
	 * neither max-attempts nor last-attempt.
	 */
	val extraTimeState = tripRepository.activeTrip.map { it?.isPossibleToRequestExtraTime() }.distinctUntilChanged()
	val extraTimeLastAttempt = tripRepository.activeTrip.map { it?.isExtraTimeLastAttempt() }.distinctUntilChanged()
	val userLocation = locationHolder.userLocation
	val networkAvailable = networkStateHolder.networkState
	/**
	 * Starts at STATION_INFO. updateScreenState writes here, and screenState filters repeats so
	 * dependants run only on a real change.
	 */
	val screenStateSource = MediatorLiveData(StationScreenState.STATION_INFO)
	val screenState = screenStateSource.distinctUntilChanged()
	/**
	 * The raw index picked by the user, where -1 means none. selectedVehicleIndex passes it on
	 * only near a station; see updateSelectedVehicleIndex.
	 */
	val selectedVehicleIndexInput = MutableLiveData(-1)
	val selectedVehicleIndex = MediatorLiveData(-1)
	/**
	 * This is written from outside the model. toggleVehicleList only checks whether it equals 3.
	 */
	var sheetState = 5
	val vehicleRequestPending = MutableLiveData(false)
	val showCategoriesFlow = MutableStateFlow(false)
	val showCategories: StateFlow<Boolean> = showCategoriesFlow.asStateFlow()
	/**
	 * Holds the rows built by showAvailability. updateVehicleList reads their available counts to
	 * check that the vehicle list matches the station availability.
	 */
	val availability = MediatorLiveData<AvailabilityState>()
	/**
	 * The category index follows the same pattern: the Input is what the user asked for, the
	 * Source is what updateSelectedCategoryIndex accepted, and selectedCategoryIndex is the Source
	 * without repeats.
	 */
	val selectedCategoryIndexInput = MutableLiveData(-1)
	val selectedCategoryIndexSource = MediatorLiveData(-1)
	val selectedCategoryIndex = selectedCategoryIndexSource.distinctUntilChanged()
	/**
	 * Every write to the Source, even of the same index, builds a new holder from station.value at
	 * that moment. An index of -1, or one past the end of the list, yields a null category.
	 */
	val selectedCategory = selectedCategoryIndexSource.switchMap { index ->
		MutableLiveData(station.value?.availability?.vehicleCategoriesAvailability?.getOrNull(index)?.category)
	}

	init {
		// The init block must stay below selectedCategory and station. Kotlin initialises
		// properties and init blocks in declaration order, so either would still be null here if
		// it were declared later. A null category makes updatePrices fall back to the first
		// category with vehicles available.
		priceInfo.addSource(selectedCategory) { updatePrices(it) }
		priceInfo.addSource(station) { updatePrices(selectedCategory.value) }
	}

	val disposables = CompositeDisposable()
	/**
	 * This format is used only to print lock.locationRecordedAt in the stale-location warning. The
	 * literal Z in the pattern matches the UTC zone set below.
	 */
	val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
		timeZone = TimeZone.getTimeZone("UTC")
	}
	val stationName = station.map { it?.title }
	/**
	 * The label starts hidden with empty text until updateDistance finds a fresh, accurate
	 * location.
	 */
	val distance = MediatorLiveData(DistanceState(false, ""))
	val footerState = MediatorLiveData(FooterState())
	val vehicleListState = MediatorLiveData(VehicleListState())
	/**
	 * Repeats are dropped, so the visibility observers fire only when the list actually shows or
	 * hides, not on every list rebuild.
	 */
	val vehicleListVisible = vehicleListState.map { it.visible }.distinctUntilChanged()

	/**
	 * Each SingleLiveEvent carries a one-shot request to the view; the view model never reads
	 * these values back.
	 */
	val navigateTo = SingleLiveEvent<Any>()
	val showAppMessageDialog = SingleLiveEvent<Any>()
	val showAlertDialog = SingleLiveEvent<Any>()
	val showAlertToast = SingleLiveEvent<Any>()
	val extraTimeMessage = SingleLiveEvent<String>()
	val extraTimeError = SingleLiveEvent<AlertMessage>()
	val sheetCommand = SingleLiveEvent<SheetCommand>()
	val showVehicleDetails = SingleLiveEvent<Any>()
	val showPriceDetails = SingleLiveEvent<Any>()

	/** Whether the sheet stands expanded; the sheet's state callback writes it with sheetStateEvent. */
	val isSheetExpanded = MutableLiveData(false)
	val sheetStateEvent: SingleLiveEvent<SheetCommand> get() = sheetCommand
	/** A vehicle row asks for its details here; the fragment opens them. */
	val vehicleDetailsRequests: SingleLiveEvent<Any> get() = showVehicleDetails
	/**
	 * The getter returns the same object as vehicleRequestPending, so a write through either name
	 * reaches observers of both.
	 */
	val loading: MutableLiveData<Boolean> get() = vehicleRequestPending
	val buttonVisible = MutableLiveData(true)
	/** In preview mode (the map shown before sign-in) the sheet offers to get started. */
	val isInPreview: MutableLiveData<Boolean> get() = showGetStarted

	/** Detaches the mediator inputs the fragment attached in onStart. */
	fun stop() = removeSources()

	/**
	 * The payload carries the station id and the selected category, which may be null when no
	 * category is selected.
	 */
	val unlockRequest = SingleLiveEvent<StationUnlockRequestData>()
	val endTripRequest = SingleLiveEvent<String>()
	/** The directions to the station, for the navigation app. */
	val directions = SingleLiveEvent<MapUriData>()

	/**
	 * Fetches the vehicles at the selected station, nearest to the user first, for the vehicle
	 * list; loading shows while it runs and a failure shows its message instead of the list.
	 */
	fun fetchVehicles() {
		// Without a selected station the method returns before the loading flag is touched. The
		// coroutine runs in viewModelScope, so it is cancelled when the model is cleared.
		val id = stationId.value ?: return
		viewModelScope.launch {
			vehiclesLoading.value = true
			// The previous error is cleared so that updateVehicleList, which checks loading before
			// error, can show fresh rows once loading ends.
			vehiclesError.value = null
			try {
				stationsRepository.fetchStationsAt(id, locationHolder.currentLocation())
				vehiclesLoading.value = false
			} catch (e: Exception) {
				AppLog.warn("Failed to fetch vehicles at station " + id + ": " + ThrowableUtils.describe(e))
				vehiclesLoading.value = false
				// Users for whom userRepository.hasSuperpowers holds get the technical description
				// on a second line after the user-facing message. Everyone else sees only the user
				// message.
				val superpowers = if (userRepository.hasSuperpowers()) "\nSuperpowers: " + ThrowableUtils.describe(e) else ""
				vehiclesError.value = ThrowableUtils.userMessage(e, resourcesProvider.context) + superpowers
			}
		}
	}

	/**
	 * The footer button acts by the footer's action: a screen to open, an unlock by the selected
	 * category, a virtual end at this station, or a request for extra time. Actions without a
	 * screen of their own do nothing.
	 */
	fun onFooterAction() {
		// The id is read once. An unlock or end-trip action with no selected station is dropped
		// without any feedback.
		val id = stationId.value
		when (footerState.value?.action) {
			FooterAction.GET_STARTED -> navigateTo.value = StationMenuAction.GET_STARTED
			FooterAction.BUY_SUBSCRIPTION -> navigateTo.value = StationMenuAction.BUY_SUBSCRIPTION
			FooterAction.ADD_PAYMENT_CARD -> navigateTo.value = StationMenuAction.ADD_PAYMENT_CARD
			FooterAction.RESOLVE_UNKNOWN_LOCATION -> navigateTo.value = StationMenuAction.REQUEST_LOCATION_PERMISSION
			FooterAction.UNLOCK_VEHICLE_BY_CATEGORY ->
				if (id != null) unlockRequest.value = StationUnlockRequestData(id, selectedCategory.value)
			FooterAction.END_TRIP -> if (id != null) endTripRequest.value = id
			// requestExtraTime suspends, so it runs in a coroutine. While it runs,
			// extraTimeLoading disables the extra-time button through actionEnabled in
			// updateFooter.
			FooterAction.EXTRA_TIME -> viewModelScope.launch { requestExtraTime() }
			else -> {}
		}
	}

	/**
	 * Sets the three request flags to one of four combinations. Away from the station with
	 * reservations enabled: categories on, secondary on, no request. At the station off trip with
	 * request-vehicle enabled for the type: the same combination. At the station off trip
	 * otherwise: categories on, primary action, can request. In every other case all three are
	 * off. Worked example: at the station with onTrip null, both atStation flags are false, so the
	 * first or last branch applies depending on the reservation toggle.
	 */
	fun updateRequestVehicleFlags() {
		// A missing unlock check is replaced by a default UnlockCheck, so the station state comes
		// from whatever result that default reports.
		val atStation = screenStateFor(unlockCheck.value ?: UnlockCheck()) == StationScreenState.AT_STATION
		val atStationOnTrip = onTrip.value == true && atStation
		val atStationOffTrip = onTrip.value == false && atStation
		if (!atStationOnTrip && !atStationOffTrip && featureTogglesRepository.isVehicleReservationEnabled()) {
			showCategoriesFlow.update { true }
			isSecondaryActionFlow.update { true }
			canRequestVehicleFlow.update { false }
		} else if (atStationOffTrip) {
			// This branch reads the toggle store rather than serverToggles. Null toggles fall to
			// the branch where a vehicle can be requested.
			val toggles = featureTogglesRepository.store.toggles.value
			val type = stationSource.value?.type ?: StationType.UNKNOWN
			if (toggles?.isRequestVehicleEnabled(type) == true) {
				showCategoriesFlow.update { true }
				isSecondaryActionFlow.update { true }
				canRequestVehicleFlow.update { false }
			} else {
				showCategoriesFlow.update { true }
				isSecondaryActionFlow.update { false }
				canRequestVehicleFlow.update { true }
			}
		} else {
			showCategoriesFlow.update { false }
			isSecondaryActionFlow.update { false }
			canRequestVehicleFlow.update { false }
		}
	}

	/**
	 * The method returns without showing loading when there is no active trip or the station id is
	 * null or empty. On success it stores the extra time on the trip and shows the granted
	 * minutes, with a last-attempt notice appended when the updated trip says so.
	 */
	suspend fun requestExtraTime() {
		val tripId = tripRepository.activeTripId()
		val currentStationId = stationId.value
		if (tripId == null || currentStationId == null || currentStationId.length == 0) {
			return
		}
		extraTimeLoading.value = true
		try {
			val extraTime = tripRepository.api.requestExtraTime(tripId, currentStationId)
			extraTimeLoading.value = false
			val trip = tripRepository.applyExtraTime(extraTime)
			// A null trip from applyExtraTime counts as not the last attempt, so no notice is
			// appended.
			val lastAttempt = trip?.isExtraTimeLastAttempt() ?: false
			// The duration is truncated to whole minutes. For example, 15 minutes 40 seconds is
			// shown as 15.
			val granted = resourcesProvider.getFormattedString(
				arrayOf(extraTime.duration.toLong(DurationUnit.MINUTES).toString()),
				2132017192
			)
			val message = if (lastAttempt) granted + " " + resourcesProvider.getString(2132017193) else granted
			extraTimeMessage.value = message
		} catch (e: Exception) {
			extraTimeLoading.value = false
			// The message is chosen by the error code's declaration order, so reordering that enum
			// changes which message each error shows. Codes past the sixth and every other
			// exception share one fallback message.
			if (e is ExtraTimeError) {
				// Ordinals of the extra time error code
				val messageRes = when (e.errorCode.ordinal) {
					0 -> 2132017185
					1 -> 2132017189
					2 -> 2132017184
					3 -> 2132017187
					4 -> 2132017188
					5 -> 2132017186
					else -> 2132017328
				}
				extraTimeError.value = AlertMessage(messageRes)
			} else {
				extraTimeError.value = AlertMessage(2132017328)
			}
		}
	}

	/**
	 * The screen state is chosen in a fixed priority order. A missing or disabled station is
	 * unavailable. Otherwise the get-started preview comes first, then the on-trip info view, then
	 * the trip check while on a trip, and finally the unlock check off a trip. Null inputs default
	 * to preview shown, not on trip, and info hidden.
	 */
	fun updateScreenState() {
		val getStartedVisible = showGetStarted.value ?: true
		val isOnTrip = onTrip.value ?: false
		val infoOnTrip = showInfoOnTrip.value ?: false
		val current = station.value
		val unlock = unlockCheck.value
		val lock = lockCheck.value
		val state = if (current != null && current.isEnabled) {
			if (getStartedVisible) {
				StationScreenState.GET_STARTED
			} else if (isOnTrip && infoOnTrip) {
				StationScreenState.STATION_INFO_ON_TRIP
			} else if (isOnTrip && lock != null) {
				// The trip checks run in order and the first failing one decides. For example, a
				// trip not in progress wins even when the location is stale, so nothing is logged
				// in that case.
				val result: LockResult = if (!lock.tripInProgress) {
					LockResult.TRIP_NOT_IN_PROGRESS
				} else if (lock.virtuallyDockable) {
					LockResult.VIRTUALLY_DOCKABLE
				} else if (!lock.stationAvailable) {
					LockResult.STATION_IS_UNAVAILABLE
				} else if (lock.stationType == StationType.VIRTUAL && !lock.virtualParkingSupported) {
					LockResult.VIRTUAL_PARKING_NOT_SUPPORTED
				} else {
					val locationStatus = if (!lock.locationKnown) {
						LocationStatus.LOCATION_UNKNOWN
					} else if (!lock.locationFresh) {
						// Stale locations are logged at most every two minutes
						val now = System.currentTimeMillis()
						val lastLogged = LockCheck.lastStaleLocationLog.get()
						val sinceLastLog = (now - lastLogged).toDuration(DurationUnit.MILLISECONDS)
						// The lastStaleLocationLog timestamp is shared through LockCheck rather
						// than per model, and whole minutes are truncated. A timestamp of 0 gives
						// a huge gap and the log says first time; a gap of 119 seconds truncates
						// to 1 minute and skips the log.
						if (sinceLastLog.toLong(DurationUnit.MINUTES) >= 2L) {
							val logged = if (lastLogged == 0L) " first time."
							else " (" + sinceLastLog.toLong(DurationUnit.MINUTES) + " min ago last time)"
							val recorded = timeFormat.format(Date(lock.locationRecordedAt))
							AppLog.warn("Stale location on trip. Recorded: " + recorded + ". Logged: " + logged)
							LockCheck.lastStaleLocationLog.set(now)
						}
						LocationStatus.LOCATION_STALE
					} else if (!lock.locationAccurate) {
						LocationStatus.LOCATION_INACCURATE
					} else if (!lock.atStation) {
						LocationStatus.OUTSIDE_STATION
					} else {
						LocationStatus.AT_STATION
					}
					when (locationStatus) {
						LocationStatus.LOCATION_UNKNOWN -> LockResult.LOCATION_IS_UNAVAILABLE
						LocationStatus.LOCATION_STALE -> LockResult.LOCATION_NOT_FRESH
						LocationStatus.LOCATION_INACCURATE -> LockResult.LOCATION_NOT_ACCURATE
						LocationStatus.OUTSIDE_STATION -> LockResult.OUTSIDE_STATION
						else -> when (lock.stationType) {
							StationType.PHYSICAL ->
								if (!lock.physicalDocksFull && !lock.lockUnavailable) lock.dockResult()
								else LockResult.NO_VIRTUAL_PARKING
							StationType.VIRTUAL ->
								if (!lock.insideVirtualArea && !lock.lockUnavailable) lock.dockResult()
								else LockResult.VIRTUALLY_DOCKABLE
							StationType.HYBRID ->
								if (lock.insideVirtualArea) {
									if (lock.overflowAllowed) {
										if (lock.virtualParkingSupported) LockResult.VIRTUALLY_DOCKABLE
										else LockResult.VIRTUAL_PARKING_NOT_SUPPORTED
									} else {
										LockResult.VIRTUAL_OVERFLOW_NOT_ALLOWED_WHEN_HYBRID
									}
								} else if (!lock.physicalDocksFull && !lock.lockUnavailable) {
									lock.dockResult()
								} else {
									LockResult.NO_VIRTUAL_PARKING
								}
							else -> LockResult.UNKNOWN
						}
					}
				}
				// Ordinals of the lock result
				when (result.ordinal) {
					0 -> StationScreenState.END_TRIP_VIRTUALLY_ON_TRIP
					9 -> StationScreenState.VIRTUAL_PARKING_NOT_SUPPORTED_ON_TRIP
					2 -> StationScreenState.STATION_IS_UNAVAILABLE
					3 -> StationScreenState.UNAVAILABLE_LOCATION_ON_TRIP
					4, 5 -> StationScreenState.UNUSABLE_LOCATION_ON_TRIP
					11 -> StationScreenState.REQUEST_EXTRA_TIME_DISABLED_ON_TRIP
					12 -> StationScreenState.REQUEST_EXTRA_TIME_ENABLED_ON_TRIP
					else -> StationScreenState.STATION_INFO_ON_TRIP
				}
			} else {
				// On a trip with no trip check yet, the plain on-trip info is shown. Off a trip,
				// the unlock check decides, and without one the plain station info is shown.
				if (isOnTrip) StationScreenState.STATION_INFO_ON_TRIP
				else if (unlock != null) screenStateFor(unlock)
				else StationScreenState.STATION_INFO
			}
		} else {
			StationScreenState.STATION_IS_UNAVAILABLE
		}
		screenStateSource.value = state
	}

	/**
	 * The distance shows only when there is a station id and a DefinedUserLocation that reports
	 * fresh (called with true) and accurate; every other case hides the label with empty text.
	 */
	fun updateDistance() {
		val id = stationId.value
		val location = userLocation.value
		val visible = if (id != null && location != null && location is DefinedUserLocation) {
			location.isFresh(true) && location.isAccurate()
		} else {
			false
		}
		// visible can only be true when id was non-null, which is what the !! here relies on.
		val text = if (visible) formatDistance(stationsRepository.distanceTo(id!!)) else ""
		distance.value = DistanceState(visible, text)
	}

	/**
	 * A picked vehicle stays selected only in OUTSIDE_STATION or AT_STATION; any other state
	 * reports -1. The method reads screenStateSource directly, so it sees the latest write even
	 * when screenState is not observed.
	 */
	fun updateSelectedVehicleIndex() {
		val index = selectedVehicleIndexInput.value ?: -1
		val state = screenStateSource.value
		selectedVehicleIndex.value =
			if (state == StationScreenState.OUTSIDE_STATION || state == StationScreenState.AT_STATION) index else -1
	}

	fun updateFooter() {
		val state = screenState.value
		// Near a station, like the vehicle list, the footer waits for the feature toggles; their source runs this again.
		if (serverToggles.value == null && (state == StationScreenState.OUTSIDE_STATION || state == StationScreenState.AT_STATION)) return
		// A null network state counts as offline. Only the scan-QR, unlock-by-category and enabled
		// extra-time footers use actionEnabled; the other footer buttons stay enabled offline or
		// while extra time is loading.
		val connected = networkAvailable.value ?: false
		val extraTimeBusy = extraTimeLoading.value ?: false
		val actionEnabled = connected && !extraTimeBusy
		when (state) {
			StationScreenState.GET_STARTED ->
				footerState.value = FooterState(true, AlertMessage(2132017416), true, FooterAction.GET_STARTED, false)
			StationScreenState.STATION_IS_UNAVAILABLE ->
				footerState.value = FooterState(true, AlertMessage(2132018397), false, FooterAction.UNDEFINED, false)
			StationScreenState.BUY_SUBSCRIPTION -> {
				val explanation = systemRepository.system.gestalt
					.form(resourcesProvider, Gestalt.TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE)
				footerState.value = FooterState(
					true, AlertMessage(2132017223), true, FooterAction.BUY_SUBSCRIPTION,
					true, AlertMessage(text = explanation), TextStyle.BOLD
				)
			}
			StationScreenState.ADD_CARD ->
				footerState.value = FooterState(
					true, AlertMessage(2132017182), true, FooterAction.ADD_PAYMENT_CARD,
					true, AlertMessage(2132018227), TextStyle.BOLD
				)
			StationScreenState.UPDATE_EXPIRED_CARD ->
				footerState.value = FooterState(
					true, AlertMessage(2132018504), true, FooterAction.ADD_PAYMENT_CARD,
					true, AlertMessage(2132018497), TextStyle.BOLD
				)
			StationScreenState.RESOLVE_UNPAID_ORDERS ->
				footerState.value = FooterState(
					true, AlertMessage(2132018357), true, FooterAction.RESOLVE_UNPAID_ORDERS,
					true, AlertMessage(2132018503), TextStyle.BOLD
				)
			StationScreenState.RESOLVE_UNPAID_INVOICES ->
				footerState.value = FooterState(
					true, AlertMessage(2132018357), true, FooterAction.RESOLVE_UNPAID_INVOICES,
					true, AlertMessage(2132018502), TextStyle.BOLD
				)
			// The system's minimum wallet balance is formatted as currency and passed as the
			// single argument of the message.
			StationScreenState.TOP_UP_WALLET -> {
				val walletMinBalance = systemRepository.system.walletMinBalance
				val amount = currencyFormatter.format(walletMinBalance)
				footerState.value = FooterState(
					true, AlertMessage(2132018531), true, FooterAction.TOP_UP_WALLET,
					true, AlertMessage(2132018525, arrayOf(amount)), TextStyle.BOLD
				)
			}
			StationScreenState.RESOLVE_SUSPENDED_ACCOUNT ->
				footerState.value = FooterState(
					true, AlertMessage(2132018357), true, FooterAction.RESOLVE_SUSPENDED_ACCOUNT,
					true, AlertMessage(2132018305), TextStyle.BOLD
				)
			StationScreenState.UNAVAILABLE_LOCATION -> {
				val explanation = systemRepository.system.gestalt
					.form(resourcesProvider, Gestalt.TranslationId.LOCATION_TO_UNLOCK_SHORT_EXPLANATION)
				footerState.value = FooterState(
					true, AlertMessage(2132017896), true, FooterAction.RESOLVE_UNKNOWN_LOCATION,
					true, AlertMessage(text = explanation), TextStyle.NORMAL
				)
			}
			StationScreenState.UNAVAILABLE_LOCATION_ON_TRIP -> {
				val explanation = systemRepository.system.gestalt
					.form(resourcesProvider, Gestalt.TranslationId.LOCATION_TO_LOCK_SHORT_EXPLANATION)
				footerState.value = FooterState(
					true, AlertMessage(2132017896), true, FooterAction.RESOLVE_UNKNOWN_LOCATION,
					true, AlertMessage(text = explanation), TextStyle.NORMAL
				)
			}
			StationScreenState.UNUSABLE_LOCATION, StationScreenState.UNUSABLE_LOCATION_ON_TRIP ->
				footerState.value = FooterState(true, AlertMessage(2132017904), false, FooterAction.UNDEFINED)
			// The QR footer shows here only when scanning is forced and no standalone scanner
			// exists; in every other case the footer is hidden.
			StationScreenState.OUTSIDE_STATION -> {
				// Requires server toggles to be loaded, as does the AT_STATION branch (waited for
				// above).
				val forceQrCodeScanToUnlockEnabled = serverToggles.value!!.forceQrCodeScanToUnlockEnabled
				val standaloneQrCodeScanEnabled = serverToggles.value!!.standaloneQrCodeScanEnabled
				if (forceQrCodeScanToUnlockEnabled && !standaloneQrCodeScanEnabled) {
					showScanQrFooter(actionEnabled)
				} else {
					hideFooter()
				}
			}
			// A forced QR scan overrides any category choice. Without it, a selected category with
			// request-vehicle enabled for the type shows a message only, and otherwise becomes an
			// unlock button. When the type or category is null, a disabled footer shows the
			// no-vehicles text.
			StationScreenState.AT_STATION -> {
				if (serverToggles.value!!.forceQrCodeScanToUnlockEnabled) {
					if (serverToggles.value!!.standaloneQrCodeScanEnabled) {
						hideFooter()
					} else {
						showScanQrFooter(actionEnabled)
					}
					return
				}
				val type = stationType.value
				val category = selectedCategory.value
				if (type != null && category != null) {
					if (serverToggles.value!!.isRequestVehicleEnabled(type)) {
						val text = resourcesProvider.getFormattedString(
							arrayOf(category.getLocalisedName(resourcesProvider)), 2132018380
						)
						footerState.value = FooterState(
							actionVisible = false,
							messageVisible = true,
							message = AlertMessage(text = text),
							messageStyle = TextStyle.BOLD
						)
						return
					}
					val text = resourcesProvider.getFormattedString(
						arrayOf(category.getLocalisedName(resourcesProvider)), 2132018499
					)
					footerState.value = FooterState(
						true, AlertMessage(text = text), actionEnabled, FooterAction.UNLOCK_VEHICLE_BY_CATEGORY,
						true, AlertMessage(2132018413), TextStyle.NORMAL
					)
					return
				}
				AppLog.info("No vehicle category selected")
				val text = systemRepository.system.gestalt
					.form(resourcesProvider, Gestalt.TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES)
				footerState.value = FooterState(true, AlertMessage(text = text), false, FooterAction.UNDEFINED, false)
			}
			StationScreenState.VIRTUAL_PARKING_NOT_SUPPORTED_ON_TRIP ->
				footerState.value = FooterState(
					actionVisible = false,
					messageVisible = true,
					message = AlertMessage(2132018391),
					messageStyle = TextStyle.NORMAL
				)
			StationScreenState.END_TRIP_VIRTUALLY_ON_TRIP ->
				footerState.value = FooterState(
					true, AlertMessage(2132017320), true, FooterAction.END_TRIP,
					true, AlertMessage(2132018543), TextStyle.NORMAL
				)
			StationScreenState.REQUEST_EXTRA_TIME_DISABLED_ON_TRIP -> {
				// Only the max-attempts and available-later states give a visible reason. Other
				// states, or no active trip, show the disabled button with the reason hidden.
				val (reasonVisible, reason) = when (extraTimeState.value) {
					ExtraTimeState.MAX_ATTEMPTS_REACHED -> Pair(true, AlertMessage(2132017187))
					ExtraTimeState.AVAILABLE_LATER -> Pair(true, AlertMessage(2132017186))
					else -> Pair(false, AlertMessage())
				}
				footerState.value = FooterState(
					true, AlertMessage(2132017191), false, FooterAction.EXTRA_TIME,
					reasonVisible, reason, TextStyle.NORMAL
				)
			}
			StationScreenState.REQUEST_EXTRA_TIME_ENABLED_ON_TRIP -> {
				// The hint reads true strictly, so a null last-attempt value gets the ordinary
				// hint.
				val hint = if (extraTimeLastAttempt.value == true) AlertMessage(2132017193) else AlertMessage(2132018114)
				footerState.value = FooterState(
					true, AlertMessage(2132017191), actionEnabled, FooterAction.EXTRA_TIME,
					true, hint, TextStyle.NORMAL
				)
			}
			else -> hideFooter()
		}
	}

	/**
	 * All three conditions must hold: a known network state that is connected, a station, and a
	 * near-station screen state. A change to true makes the observer fetch vehicles.
	 */
	fun updateShowVehicleSelection() {
		val connected = networkAvailable.value ?: false
		val hasStation = station.value != null
		val state = screenStateSource.value
		val nearStation = state == StationScreenState.OUTSIDE_STATION || state == StationScreenState.AT_STATION
		showVehicleSelection.value = connected && hasStation && nearStation
	}

	/**
	 * The requested index is honoured only while some category is already selected and the
	 * requested row is selectable; otherwise the first selectable row is taken. Example: rows
	 * [unselectable, selectable, selectable] with current 2 and request 0 give 1. The same rows
	 * with current -1 and request 2 also give 1, because the request is ignored. With no
	 * selectable row, or no station, the result is -1.
	 */
	fun updateSelectedCategoryIndex() {
		val current = station.value
		if (current == null) {
			selectedCategoryIndexSource.value = -1
			return
		}
		val currentReservation = reservation.value
		val items = current.availability.vehicleCategoriesAvailability.map {
			toAvailabilityItem(current, it, currentReservation)
		}
		val noneSelectable = items.none { it.isSelectable() }
		val index = currentCategoryIndex()
		val requestedIndex = selectedCategoryIndexInput.value ?: -1
		if (index != -1) {
			val item = items.getOrNull(requestedIndex)
			if (item != null && item.isSelectable()) {
				selectedCategoryIndexSource.value = requestedIndex
				return
			}
		}
		var result = -1
		if (!items.isEmpty() && !noneSelectable) {
			val firstSelectable = items.indexOfFirst { it.isSelectable() }
			if (firstSelectable >= 0 && firstSelectable < items.size) {
				result = firstSelectable
			}
		}
		selectedCategoryIndexSource.value = result
	}

	/**
	 * The cases follow StationScreenState's declaration order, so reordering it changes which rows
	 * each state gets. With no station, or an unlisted ordinal, the previous availability stays.
	 * The ordinal-1 case needs onTrip to hold a value. For a logged-out user it shows an empty,
	 * hidden list.
	 */
	fun updateAvailability() {
		val current = station.value ?: return
		// Ordinals of the screen state
		when ((screenState.value ?: StationScreenState.STATION_INFO).ordinal) {
			0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13 ->
				showAvailability(
					current, false, true,
					if (featureTogglesRepository.isVehicleReservationEnabled()) currentCategoryIndex() else null
				)
			1 ->
				if (userRepository.isLoggedIn()) {
					showAvailability(current, onTrip.value!!, false, null)
				} else {
					availability.value = AvailabilityState(emptyList(), false)
				}
			12 -> showAvailability(current, false, true, currentCategoryIndex())
			14, 15, 16, 17, 18, 19, 20 -> showAvailability(current, true, false, null)
		}
	}

	/**
	 * Outside a station the list lets the user reserve when reservations are enabled and the user
	 * holds no reservation. At a station it lets the user unlock when the QR scan is not forced
	 * and request-vehicle is enabled for the station type. Every other screen state hides the
	 * list.
	 */
	fun updateVehicleListMode() {
		// The list waits for the feature toggles (a sheet may open before their sync answers): their source runs this again.
		if (serverToggles.value == null) return
		val state = screenState.value
		val current = station.value
		when (state) {
			StationScreenState.OUTSIDE_STATION -> {
				val vehicleReservationEnabled = serverToggles.value!!.vehicleReservationEnabled
				val hasReservation = reservation.value != null
				if (vehicleReservationEnabled && !hasReservation) {
					updateVehicleList(VehicleListMode.OUTSIDE_STATION_RESERVABLE, current?.type)
				} else {
					updateVehicleList(VehicleListMode.OUTSIDE_STATION_INFO, current?.type)
				}
			}
			StationScreenState.AT_STATION -> {
				val forceQrCodeScanToUnlockEnabled = serverToggles.value!!.forceQrCodeScanToUnlockEnabled
				val requestEnabled = current != null && serverToggles.value!!.isRequestVehicleEnabled(current.type)
				if (!forceQrCodeScanToUnlockEnabled && requestEnabled) {
					updateVehicleList(VehicleListMode.AT_STATION_UNLOCKABLE, current?.type)
				} else {
					updateVehicleList(VehicleListMode.AT_STATION_INFO, current?.type)
				}
			}
			else -> updateVehicleList(VehicleListMode.HIDDEN, null)
		}
	}

	/**
	 * Removing a source that was never added, or an observer that is not registered, does nothing,
	 * so this can run more than once. It runs from both stop and onCleared. priceInfo's two
	 * sources from init are not in this list.
	 */
	fun removeSources() {
		screenStateSource.removeSource(showGetStarted)
		screenStateSource.removeSource(station)
		screenStateSource.removeSource(showInfoOnTrip)
		screenStateSource.removeSource(onTrip)
		screenStateSource.removeSource(unlockCheck)
		screenStateSource.removeSource(lockCheck)
		distance.removeSource(userLocation)
		distance.removeSource(stationId)
		distance.removeSource(stations)
		selectedCategoryIndexSource.removeSource(station)
		selectedCategoryIndexSource.removeSource(screenState)
		selectedCategoryIndexSource.removeSource(selectedCategoryIndexInput)
		selectedCategoryIndexSource.removeSource(reservation)
		availability.removeSource(station)
		availability.removeSource(screenState)
		availability.removeSource(onTrip)
		availability.removeSource(selectedCategoryIndex)
		availability.removeSource(reservation)
		footerState.removeSource(screenState)
		footerState.removeSource(serverToggles)
		footerState.removeSource(stationType)
		footerState.removeSource(selectedCategory)
		footerState.removeSource(extraTimeState)
		footerState.removeSource(extraTimeLastAttempt)
		footerState.removeSource(networkAvailable)
		footerState.removeSource(extraTimeLoading)
		selectedVehicleIndex.removeSource(selectedVehicleIndexInput)
		selectedVehicleIndex.removeSource(screenStateSource)
		showVehicleSelection.removeSource(station)
		showVehicleSelection.removeSource(screenState)
		showVehicleSelection.removeObserver(showVehicleSelectionObserver)
		vehicleListState.removeSource(screenState)
		vehicleListState.removeSource(serverToggles)
		vehicleListState.removeSource(station)
		vehicleListState.removeSource(vehiclesLoading)
		vehicleListState.removeSource(vehiclesError)
		vehicleListState.removeSource(vehicles)
		vehicleListState.removeSource(availability)
		vehicleListState.removeSource(selectedCategory)
		vehicleListState.removeSource(reservation)
	}

	/**
	 * Builds one dock row. Physical docks report broken locks, while virtual docks report 0. When
	 * operations manage capacity, a fixed symbol replaces the count and the plural label uses
	 * quantity 0. Example: 3 free of 10 gives "3/10" with the label pluralised for 3.
	 */
	fun dockAvailabilityRow(station: Station, physical: Boolean, emphasized: Boolean): AvailabilityRow {
		val available = if (physical) station.availablePhysicalDocks else station.availableVirtualDocks
		val brokenLocks = if (physical) station.brokenLocks else 0
		val style = if (physical) VehicleCategoryStyle.PHYSICAL_PARKING else VehicleCategoryStyle.VIRTUAL_PARKING
		val operationsManagesCapacity = station.operationsManagesCapacity
		val totalNumberOfDocks = station.totalNumberOfDocks
		val item = AvailabilityUiItem(available, operationsManagesCapacity, brokenLocks, totalNumberOfDocks, style)
		val countText = if (operationsManagesCapacity) "\u221e" else "$available/$totalNumberOfDocks"
		val label = if (operationsManagesCapacity) {
			resourcesProvider.getQuantityString(style.pluralRes, 0, false)
		} else {
			resourcesProvider.getQuantityString(style.pluralRes, available, false)
		}
		return AvailabilityRow(item, countText, label, emphasized, false, false)
	}

	/**
	 * Reads the Source rather than its filtered copy, so a write by updateSelectedCategoryIndex is
	 * visible at once; null reads as -1.
	 */
	fun currentCategoryIndex(): Int = selectedCategoryIndexSource.value ?: -1

	fun hideFooter() {
		footerState.value = FooterState(actionVisible = false, messageVisible = false)
	}

	/**
	 * The mediator inputs are detached here in case stop was not called; viewModelScope coroutines
	 * are cancelled by the framework as part of clearing.
	 */
	public override fun onCleared() {
		super.onCleared()
		removeSources()
		disposables.clear()
	}

	/**
	 * Nothing happens while the list is hidden. A visible list collapses the sheet when sheetState
	 * is 3 and expands it for any other value. The !! relies on vehicleListState having started
	 * with a value.
	 */
	fun toggleVehicleList() {
		val state = vehicleListState.value!!
		val visible = state.visible
		if (sheetState == 3) {
			if (visible) {
				sheetCommand.value = SheetCommand.COLLAPSE
			}
		} else if (visible) {
			sheetCommand.value = SheetCommand.EXPAND
		}
	}

	fun showScanQrFooter(actionEnabled: Boolean) {
		footerState.value = FooterState(true, AlertMessage(2132018370), actionEnabled, FooterAction.SCAN_QR, false)
	}

	/**
	 * Category rows are emphasised off a trip, while dock rows are emphasised on a trip, so the
	 * two always differ. The bike style's plural changes when an EBIKE category is present.
	 * PHYSICAL and VIRTUAL stations get one dock row each; every other type gets both, physical
	 * first.
	 */
	fun showAvailability(station: Station, onTrip: Boolean, selectable: Boolean, selectedIndex: Int?) {
		val hasEbike = station.availability.vehicleCategoriesAvailability.any {
			it.category == VehicleCategory.EBIKE
		}
		val currentReservation = reservation.value
		val rows = station.availability.vehicleCategoriesAvailability.mapIndexed { index, categoryAvailability ->
			val item = toAvailabilityItem(station, categoryAvailability, currentReservation)
			// A row is marked selected only when the list is selectable and the index matches. A
			// null index, as passed for the on-trip cases, marks nothing.
			val selected = selectable && selectedIndex != null && index == selectedIndex
			val available = item.available
			val countText = "$available/${item.total}"
			val style = item.style
			val pluralRes = if (style == VehicleCategoryStyle.BIKE) {
				if (hasEbike) 2131886092 else 2131886080
			} else {
				style.pluralRes
			}
			val label = resourcesProvider.getQuantityString(pluralRes, available, false)
			AvailabilityRow(item, countText, label, !onTrip, selectable, selected)
		}
		val docks = when (station.type) {
			StationType.PHYSICAL -> listOf(dockAvailabilityRow(station, true, onTrip))
			StationType.VIRTUAL -> listOf(dockAvailabilityRow(station, false, onTrip))
			else -> listOf(dockAvailabilityRow(station, true, onTrip), dockAvailabilityRow(station, false, onTrip))
		}
		availability.value = AvailabilityState(rows + docks, true)
	}

	/**
	 * A null category falls back to the first category at the station with at least one vehicle
	 * available. Prices appear only with a product, a category and pricing for that pair;
	 * otherwise an empty PriceInfo is written. Reservation prices show only when reservations are
	 * enabled and the list is non-empty. A free-floating docking fee, when enabled and set, is
	 * placed before the trip prices.
	 */
	fun updatePrices(category: VehicleCategory?) {
		var selected = category
		if (selected == null) {
			val current = station.value
			var firstAvailable: VehicleCategory? = null
			if (current != null) {
				val categories = current.availability?.vehicleCategoriesAvailability
				if (categories != null) {
					firstAvailable = categories.firstOrNull { it.availableCount > 0 }?.category
				}
			}
			current?.availability?.vehicleCategoriesAvailability?.firstOrNull { it.availableCount > 0 }
			selected = firstAvailable
		}
		val currentProduct = product
		if (currentProduct != null && selected != null && pricingHelper.hasPricing(currentProduct, selected)) {
			val reservationPrices = pricingHelper.priceItems(
				resourcesProvider, currentProduct, selected,
				PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION
			)
			val basePrices = pricingHelper.priceItems(
				resourcesProvider, currentProduct, selected,
				PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP
			)
			val tripPrices = if (
				featureTogglesRepository.isFreeFloatingEnabled() &&
				currentProduct.freeFloatingDockingFeeAmount != null
			) {
				pricingHelper.dockingFeeItems(resourcesProvider, currentProduct.freeFloatingDockingFeeAmount) + basePrices
			} else {
				basePrices
			}
			priceInfo.value = PriceInfo(
				featureTogglesRepository.isVehicleReservationEnabled() && !reservationPrices.isEmpty(),
				reservationPrices,
				!tripPrices.isEmpty(),
				tripPrices
			)
			return
		}
		priceInfo.value = PriceInfo()
	}

	/**
	 * The checks run in order: hidden, then loading, then error, then the built rows. So a fetch
	 * failure shows its message only after loading has ended, and a running fetch hides any old
	 * error.
	 */
	fun updateVehicleList(mode: VehicleListMode, type: StationType?) {
		if (mode == VehicleListMode.HIDDEN) {
			vehicleListState.value = VehicleListState(visible = false)
			return
		}
		if (vehiclesLoading.value ?: false) {
			vehicleListState.value = VehicleListState(visible = true, message = "...", messageVisible = true)
			return
		}
		val error = vehiclesError.value
		if (error != null) {
			vehicleListState.value = VehicleListState(visible = true, message = error, messageVisible = true)
			return
		}
		val allVehicles: List<Vehicle> = vehicles.value ?: emptyList()
		val category = selectedCategory.value
		val filtered = allVehicles.filter { category == null || it.category == category }
		val currentReservation = reservation.value
		val reservable = mode == VehicleListMode.OUTSIDE_STATION_RESERVABLE
		val unlockable = mode == VehicleListMode.AT_STATION_UNLOCKABLE
		var items: List<VehicleSelectionListItemUi> = filtered.map { vehicle ->
			val reserved = currentReservation != null && currentReservation.vehicle?.id == vehicle.id
			val enabled = vehicle.isAvailable || reserved
			val action = if (reserved) {
				VehicleSelectionAction.INFO
			} else if (!vehicle.isAvailable) {
				VehicleSelectionAction.UNAVAILABLE
			} else if (reservable) {
				VehicleSelectionAction.RESERVATION
			} else if (unlockable) {
				VehicleSelectionAction.UNLOCK
			} else {
				VehicleSelectionAction.INFO
			}
			val number = vehicle.number ?: ""
			val name = vehicle.name ?: ""
			val vehicleIcon = vehicle.vehicleIcon
			val vehicleName = vehicle.name
			// The name shows only when it is non-blank and differs from the number, so a vehicle
			// named by its number shows that number once.
			val showName = vehicleName != null && !vehicleName.isBlank() && vehicle.name != vehicle.number
			val header = VehicleHeaderUi(vehicleIcon, number, name, showName, enabled)
			val details = vehicleDetailsUi(vehicle, enabled)
			VehicleSelectionListItemUi(vehicle.id, VehicleRowUi(header, details), action)
		}
		// The expected count sums the available counts of rows whose style has a category,
		// restricted to the selected category when there is one. Example: EBIKE 2 and BIKE 3 with
		// EBIKE selected expect 2. When the active rows number anything else, the list shows "..."
		// instead.
		val rows = availability.value?.items ?: emptyList()
		val categoryRows = rows.filter { it.data.style.category != null }
		var expectedCount = 0
		for (row in categoryRows) {
			expectedCount += if (category != null) {
				if (category != row.data.style.category!!) 0 else row.data.available
			} else {
				row.data.available
			}
		}
		val availableCount = items.count { it.viewInfo.descriptionViewState.isActive }
		// Vehicle list and station availability are out of sync
		if (availableCount != expectedCount) {
			vehicleListState.value = VehicleListState(visible = true, message = "...", messageVisible = true)
			return
		}
		// On virtual stations active rows come first; groupBy keeps each group's original order.
		if (type == StationType.VIRTUAL) {
			val grouped = items.groupBy { it.viewInfo.descriptionViewState.isActive }
			items = (grouped[true] ?: emptyList()) + (grouped[false] ?: emptyList())
		}
		if (items.isEmpty()) {
			val message = resourcesProvider.getString(2132018208)
			vehicleListState.value = VehicleListState(
				visible = true,
				message = message,
				messageVisible = true,
				vehicles = emptyList()
			)
		} else {
			vehicleListState.value = VehicleListState(true, true, true, "", false, items)
		}
	}

	companion object {
		// A reserved vehicle is counted as available at the station it is reserved at.
		@JvmStatic
		fun toAvailabilityItem(
			station: Station,
			availability: VehicleCategoryAvailability,
			reservation: VehicleReservation?
		): AvailabilityUiItem {
			val category = availability.category
			val style = VehicleCategoryStyle.fromCategory(category)
			val remoteId = station.remoteId
			val reservedHere = reservation != null && reservation.stationId == remoteId &&
				category == reservation.vehicle?.category
			// Worked example: a reservation here with 0 available and 2 unavailable gives 1
			// available, 1 unavailable and 2 in total. With 0 unavailable it gives 1, 0 and 1,
			// since coerceAtLeast stops the count going negative. When some vehicles are
			// available, the counts pass through unchanged.
			val available = if (reservedHere && availability.availableCount == 0) {
				1
			} else {
				availability.availableCount
			}
			val unavailable = if (reservedHere && availability.availableCount == 0) {
				(availability.unavailableCount - 1).coerceAtLeast(0)
			} else {
				availability.unavailableCount
			}
			return AvailabilityUiItem(available, false, unavailable, available + unavailable, style)
		}

		@JvmStatic
		fun screenStateFor(check: UnlockCheck): StationScreenState {
			// Ordinals of the unlock check result
			return when (check.result().ordinal) {
				1, 2, 3 -> StationScreenState.STATION_IS_UNAVAILABLE
				4 -> StationScreenState.BUY_SUBSCRIPTION
				5 -> StationScreenState.ADD_CARD
				6 -> StationScreenState.UPDATE_EXPIRED_CARD
				7 -> StationScreenState.RESOLVE_UNPAID_ORDERS
				8 -> StationScreenState.RESOLVE_UNPAID_INVOICES
				9 -> StationScreenState.TOP_UP_WALLET
				10 -> StationScreenState.RESOLVE_SUSPENDED_ACCOUNT
				11 -> StationScreenState.UNAVAILABLE_LOCATION
				12, 13 -> StationScreenState.UNUSABLE_LOCATION
				14 -> StationScreenState.OUTSIDE_STATION
				15 -> StationScreenState.AT_STATION
				else -> StationScreenState.STATION_INFO
			}
		}
	}
}
