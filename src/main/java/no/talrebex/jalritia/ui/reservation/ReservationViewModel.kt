/*
 * Drives the active-reservation banner. It derives the reservation and product from the user
 * state, turns them into a pickup deadline, counts down to it once a second, and renders the
 * banner from the reservation, the remaining time and the lock flag. Data flows from reservation
 * and product to pickupDeadline, then to currentTime, then to uiState, each link a
 * MediatorLiveData source added in init, so a stage updates only while something downstream is
 * observed. canEnd and canCancel stay live through no-op forever observers, and onCleared tears
 * down the timer, every source and both observers.
 */
package no.talrebex.jalritia.ui.reservation

import androidx.lifecycle.LiveData
import logging.AppLog
import mainscreen.ActiveReservationEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import booking.FilterState
import app.pricing.PricingHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.toKotlinInstant
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PriceMatrixItemType
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import app.jalritia.StationViewModel
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import resources.ResourcesProvider
import app.jalritia.util.DateTimeUtils
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.AppUtils.toJavaDate

class ReservationViewModel(
    private val resourceProvider: ResourcesProvider,
    private val pricingHelper: PricingHelper,
    private val userRepository: UserRepository,
    private val stationsRepository: StationViewModel,
    private val systemRepository: SystemMetadataRepository
) : ViewModel() {
    /**
     * In this pattern kk prints hours 1 to 24, so half past midnight shows as 24:30.
     */
    private val timeFormat = SimpleDateFormat("kk:mm", Locale.getDefault())

    private val disposables = CompositeDisposable()

    val isPending = MutableLiveData(false)

    val isLocked = MutableLiveData(false)

    val reservation = userRepository.userState.map { it?.vehicleReservation }

    val product = userRepository.userState.map { it?.subscription?.product }

    private val pickupDeadline = MediatorLiveData<Instant?>(null)
    /**
     * Holds the milliseconds left until pickupDeadline, not a clock time: it is 0 before the first
     * tick and at or below 0 once the deadline has passed.
     */
    private val currentTime = MediatorLiveData<Long>(0L)

    private val canEnd = MediatorLiveData<Boolean>(false)

    // keeps the sources of canEnd active while the view model lives
    private val canEndObserver: (Boolean) -> Unit = { }
    private val canCancel = MediatorLiveData<Boolean>(false)

    // keeps the sources of canCancel active while the view model lives
    private val canCancelObserver: (Boolean) -> Unit = { }

    val uiState = MediatorLiveData<FilterState>(FilterState())

    val navigateEvent = SingleLiveEvent<Unit>()

    val messageEvent = SingleLiveEvent<Unit>()

    val closeEvent = SingleLiveEvent<Unit>()

    /** Whether a reservation is held, for the main screen's banner. */
    val updateReservationResult: LiveData<ActiveReservationEvent> = reservation.map { ActiveReservationEvent(it != null && !it.isEnded) }
    /** The banner was tapped: the reserved free-floating vehicle, by id, is shown on the map. */
    val reservationEvents = SingleLiveEvent<String>()
    /** The banner was tapped: the station of the reservation is shown on the map. */
    val fullCompletionResult = SingleLiveEvent<String?>()

    /**
     * A station id takes precedence over a vehicle id; with neither, or with no reservation,
     * nothing is emitted.
     */
    fun onBannerClicked() {
        val held = reservation.value ?: return
        val stationId = held.stationId
        val vehicleId = held.vehicle?.id
        if (stationId != null) fullCompletionResult.value = stationId
        else if (vehicleId != null) reservationEvents.value = vehicleId
    }

    /** Gives the held reservation back; while the request runs the banner's buttons are locked. */
    fun cancelReservation() {
        // Setting isLocked rebuilds uiState with notLocked false. On success, syncCurrentUser
        // refreshes userState, from which reservation and the banner are derived. On failure, the
        // error is logged and messageEvent is raised, and finally unlocks on both paths.
        val held = reservation.value ?: return
        isLocked.value = true
        viewModelScope.launch {
            try {
                userRepository.userApi.cancelReservation(held.reservationId)
                userRepository.syncCurrentUser()
            } catch (e: Exception) {
                AppLog.error(e, "Could not cancel the reservation")
                messageEvent.value = Unit
            } finally {
                isLocked.value = false
            }
        }
    }

    // keep track of the timer object so it can be stopped when no longer needed
    private var countdownTimer: Job? = null

    /**
     * The deadline is the reservation's creation time plus the length of the free period in the
     * product's reservation price matrix for the vehicle's category, so creation at 10:00 with a
     * free 15-minute period gives 10:15. With no matching matrix or free item the window is zero,
     * so the deadline equals the creation time and the countdown ends at once. The deadline is
     * null when the reservation, product or vehicle is missing.
     */
    private fun updatePickupDeadline() {
        val reservationValue = reservation.value
        val productValue = product.value
        var deadline: Instant? = null
        if (reservationValue != null && productValue != null) {
            val vehicle = reservationValue.vehicle
            if (vehicle != null) {
                // items of the reservation price matrix for the category of the reserved vehicle
                val items = productValue.connectionPriceMatrices
                    ?.firstOrNull {
                        it.type == PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION &&
                            it.vehicleCategory == vehicle.category
                    }
                    ?.priceMatrix
                    ?.items
                    ?: emptyList()
                // the free period is the period item that costs nothing
                val freePeriod = items.firstOrNull {
                    // Only the first PERIOD item priced at exactly 0.0 counts, and a null duration
                    // on it also gives a zero window.
                    it.type == PriceMatrixItemType.PERIOD && it.pricePerPeriod == 0.0
                }
                val endWindow = freePeriod?.periodDurationInMin?.toDuration(DurationUnit.MINUTES) ?: Duration.ZERO

                deadline = (reservationValue.createdAt + endWindow).value.toKotlinInstant()
            }
        }
        pickupDeadline.value = deadline
    }

    /**
     * True only while isPending is true and a reservation exists that is not ended; missing values
     * count as false.
     */
    private fun updateCanEnd() {
        val isPendingItem: Boolean = isPending.value ?: false
        canEnd.value = isPendingItem && reservation.value?.let { !it.isEnded } ?: false
    }

    private fun updateUiState() {
        // update visibility of the reservation
        uiState.value =
            reservation.value?.let {
                val vehicleDescription = it.vehicle?.description ?: ""
                val expires = timeFormat.format(it.expiresAt.toJavaDate())
                val station = stationsRepository.findStation(it.stationId)
                val stationTitle = station?.title
                // The gestalt maps each translation id to the string resource used, so the wording
                // depends on system metadata.
                val gestalt = systemRepository.systemMetadata.gestalt

                // No station, or a station without a title, selects the text that omits the
                // station name.
                val start = if (stationTitle.isNullOrEmpty()) {
                    resourceProvider.getString(
                        vehicleDescription, expires,
                        id = gestalt.translationIdToStringRes(
                            Gestalt.TranslationId.RESERVATION_PICK_UP_VEHICLE_BEFORE
                        )
                    )
                } else {
                    resourceProvider.getString(
                        vehicleDescription, stationTitle, expires,
                        id = gestalt.translationIdToStringRes(
                            Gestalt.TranslationId.RESERVATION_PICK_UP_VEHICLE_FROM_STATION_BEFORE
                        )
                    )
                }

                val icon = it.vehicle?.vehicleIcon ?: 0

                val timeLeft = currentTime.value ?: 0L

                // Only positive remaining time shows a formatted countdown, and 0 also appears
                // before the first tick. Otherwise the text is empty, which makes the next flag
                // false, and the timer is dropped because the deadline has passed.
                val countdown = if (timeLeft > 0) resourceProvider.getString(
                    DateTimeUtils.formatDuration(timeLeft),
                    id = R.string.reservation_time_remaining
                ) else {
                    countdownTimer?.cancel()
                    countdownTimer = null
                    ""
                }

                // While cancelReservation runs, both notLocked slots of FilterState receive false.
                val notLocked = (isLocked.value ?: false).not()
                FilterState(
                    true,
                    start,
                    start.isNotEmpty(),
                    icon,
                    countdown,
                    countdown.isNotEmpty(),
                    false,
                    notLocked,
                    true,
                    notLocked
                )
            } ?: FilterState()
    }

    init {
        pickupDeadline.addSource(reservation) { updatePickupDeadline() }
        pickupDeadline.addSource(product) { updatePickupDeadline() }

        // Each new deadline cancels the previous timer before starting another, so at most one
        // countdown runs at a time. The loop runs in viewModelScope, so its writes happen on the
        // main thread. For example, a deadline 2.5 s away emits about 2500, 1500, 500 and then a
        // value at or below 0, and stops.
        currentTime.addSource(pickupDeadline) { deadline ->
            // remove all previously scheduled callbacks
            countdownTimer?.cancel()
            countdownTimer = null
            // launch a new timer
            if (deadline != null) {
                countdownTimer = viewModelScope.launch {
                    while (true) {
                        val timeRemaining = deadline.toEpochMilliseconds() - System.currentTimeMillis()
                        // Skips the emission, and with it a uiState rebuild, when the value has
                        // not changed.
                        if (currentTime.value != timeRemaining) {
                            currentTime.value = timeRemaining
                        }
                        if (timeRemaining <= 0) break
                        delay(1000)
                    }
                }
            }
        }

        // pickupDeadline is not a source here, so its changes reach uiState only through
        // currentTime.
        uiState.addSource(reservation) { updateUiState() }
        uiState.addSource(currentTime) { updateUiState() }
        uiState.addSource(isLocked) { updateUiState() }

        canEnd.addSource(isPending) { updateCanEnd() }
        canEnd.addSource(reservation) { updateCanEnd() }
        canEnd.observeForever(canEndObserver)

        canCancel.addSource(reservation) { value ->
            canCancel.value = value?.let { !it.isEnded } ?: false
        }
        canCancel.observeForever(canCancelObserver)
    }

    /**
     * Forever observers are not bound to a lifecycle, so without these removals canEnd and
     * canCancel would stay attached to reservation after the view model is gone. The method also
     * cancels userRepository's lastSyncResult and resets its tokenSyncFlag to false, which changes
     * state held by the repository rather than by this view model.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        userRepository.lastSyncResult?.cancel()
        userRepository.tokenSyncFlag.set(false)
        countdownTimer?.cancel()
        countdownTimer = null
        pickupDeadline.removeSource(reservation)
        pickupDeadline.removeSource(product)
        currentTime.removeSource(pickupDeadline)
        uiState.removeSource(reservation)
        uiState.removeSource(currentTime)
        uiState.removeSource(isLocked)
        canEnd.removeSource(isPending)
        canEnd.removeSource(reservation)
        canEnd.removeObserver(canEndObserver)
        canCancel.removeSource(reservation)
        canCancel.removeObserver(canCancelObserver)
    }
}
