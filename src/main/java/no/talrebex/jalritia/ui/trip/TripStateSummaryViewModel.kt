/*
 * Drives the summary screen shown after a trip ends. It fetches the trip and accepts it only when
 * it is COMPLETED, then fills LiveData fields for the route, duration, vehicle, cost lines and
 * payment status. For a trip paid by order, it launches a coroutine that polls the order's
 * completion up to ten times. Each reply is mapped onto the shared payment fields (isLoading,
 * dialogMessage, dialogVisible, paymentIcon, paymentIconVisible, paymentRetryVisible), and polling
 * stops early on success, failure or an unknown reply. Invoice trips get a fixed invoice message
 * instead, and a separate rating path fills the star icons and sends the rating.
 */
package no.talrebex.jalritia.ui.trip

import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils
import app.jalritia.util.DateTimeUtils
import logging.AppLog
import app.jalritia.StationViewModel
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.OrderRepository
import app.jalritia.UserRepository
import app.trip.RouteViewState
import app.trip.StarState as StarViewState
import app.trip.TripSummaryRow as ThemedTileItemData
import app.trip.TripRatingViewState
import app.trip.TripSummaryRows as TripSummary
import messages.AlertMessage as Translation
import resources.ResourcesProvider
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.AsyncProcessCompleted
import no.talrebex.jalritia.model.AsyncProcessCompletionPending
import no.talrebex.jalritia.model.AsyncProcessCompletionPostponed
import no.talrebex.jalritia.model.AsyncProcessFailed
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.PaymentFailureReason
import no.talrebex.jalritia.model.PostTripInvoice
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.VehicleLocation
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Every screen field is exposed as LiveData or SingleLiveEvent and written through value, so
 * callers of these methods must run on the main thread. systemRepository is read once for the
 * title and not kept.
 */
class TripStateSummaryViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val paymentsRepository: OrderRepository,
    private val stationsRepository: StationViewModel,
    private val resources: ResourcesProvider,
    private val currencyFormatter: CurrencyFormatter,
    systemRepository: SystemMetadataRepository,
    private val userRepository: UserRepository,
    val tripRepository: TripRepository
) : ViewModel() {
    /**
     * Set by showTrip and read by showStars to know which trip to rate. While it is null, a rating
     * is not sent.
     */
    var trip: Trip? = null
    /**
     * Set to true when the fetched trip is not COMPLETED or the fetch throws. tripCompletedEvent
     * returns this same object, so both names refer to one event.
     */
    val tripLoadFailedEvent = SingleLiveEvent<Boolean>()
    /** The summary cannot be shown: the trip's screen closes with an error. */
    val tripCompletedEvent: SingleLiveEvent<Boolean> get() = tripLoadFailedEvent
    /**
     * Starts with no lines and no total. showTrip replaces it only for order and invoice trips.
     */
    val orderSummary = MutableLiveData(TripSummary(emptyList(), null))
    /**
     * Holds the five star icons plus the ratingEnabled and showProgress flags. showStars replaces
     * the whole state, while clearLoading changes only the flags.
     */
    val uiState = MediatorLiveData(TripRatingViewState())
    /**
     * Evaluated once at construction from the system's gestalt form; nothing in this class changes
     * it afterwards.
     */
    val title = MutableLiveData(systemRepository.system.gestalt.form(resources, Gestalt.TranslationId.TRIP_VEHICLE_RETURNED))
    /**
     * Set to true by resetPaymentState while an order is polled. It is set to false once a result,
     * failure or payment prompt is shown.
     */
    val isLoading = MutableLiveData(false)
    val openPaymentEvent = SingleLiveEvent<String>()
    val dialogVisible = MutableLiveData<Boolean>(false)
    /**
     * Holds either a string resource or, for payment failures, ready-made text built in
     * showPaymentFailure.
     */
    val dialogMessage = MutableLiveData<Translation>(Translation())
    val retryEvent = SingleLiveEvent<String>()
    val closeEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<String>()
    val paymentIconVisible = MutableLiveData(false)
    val paymentRetryVisible = MutableLiveData(false)
    val paymentAmountVisible = MutableLiveData(false)
    /**
     * Switched between the receipt, check and payment-failed drawables. paymentIconVisible decides
     * whether it shows at all.
     */
    val paymentIcon = MutableLiveData(R.drawable.ic_receipt_24dp)
    val durationText = MutableLiveData("")
    val hasDuration = MutableLiveData(false)
    /**
     * Each line reads as a time, a space, then a place name, and is built in showTrip.
     */
    val stationLabels = MutableLiveData(RouteViewState("", ""))
    /**
     * "HH" gives hours 00–23, so 00:05 is shown as 00:05.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Stays zero until showTrip sets the vehicle's icon or the scooter fallback.
     */
    val vehicleIcon = MutableLiveData<Int>(0)
    val vehicleDescription = MutableLiveData("")
    val hasVehicleDescription = MutableLiveData(false)
    val paymentSectionVisible = MutableLiveData(false)
    val paymentMessage = MutableLiveData<Translation>(Translation())
    /**
     * True for any non-null payment document, unlike paymentSectionVisible, which only the order
     * and invoice branches set to true.
     */
    val hasPaymentDocument = MutableLiveData(false)
    /**
     * Reason of the latest failed or postponed payment. It is cleared at the start of polling, on
     * pending replies, on success and on unknown replies.
     */
    var lastFailureReason: PaymentFailureReason? = null
    /**
     * The polling coroutine launched by showTrip. It is cancelled on payment success, failure, an
     * unknown status and in onCleared.
     */
    private var orderCheckJob: Job? = null
    /**
     * Not assigned in this class; whatever job is stored here is cancelled in onCleared.
     */
    var tripStateJob: Job? = null

    suspend fun loadTripState(tripId: String) {
        try {
            // The trip is requested with the repository account's id. Any exception thrown here or
            // inside showTrip ends in the catch below.
            val tripResponse = tripRepository.api.getTrip(tripRepository.account.id, tripId)
            // Only COMPLETED trips are shown; any other status fires tripLoadFailedEvent.
            if (tripResponse.tripStatus == Trip.TripStatus.COMPLETED) {
                AppLog.debug("Trip#${tripResponse.id} is completed. Showing summary.")
                showTrip(tripResponse)
            } else {
                AppLog.info("Trip status is not terminal one: status = ${tripResponse.tripStatus}")
                tripLoadFailedEvent.value = true
            }
        } catch (error: Exception) {
            AppLog.info("Error when fetching terminal trip state: " + ThrowableUtils.toLogString(error))
            tripLoadFailedEvent.value = true
        }
    }

    /**
     * Sets isStarred to false and isLoading to false, keeping the current star icons. It needs
     * uiState to hold a value; its initial value does.
     */
    fun clearLoading() {
        // Re-enables rating and hides the progress indicator, keeping the star icons. The !!
        // relies on uiState never holding null, which holds for every write in this class.
        uiState.value = uiState.value!!.copy(ratingEnabled = true, showProgress = false)
    }

    /**
     * Stops at the first final answer or after ten attempts. Every attempt, online or not, is
     * followed by one two-second delay, so polling lasts at most about twenty seconds plus request
     * time.
     */
    suspend fun checkOrderCompletion(order: PostTripOrder) {
        lastFailureReason = null
        // Shows the processing dialog and spinner before the first request.
        resetPaymentState()

        // Poll the order state up to ten times, two seconds apart
        for (attempt in 1L..10L) {
            // Offline attempts still count toward the ten. If the connection stays down the whole
            // time, polling ends with the processing dialog still showing.
            if (!networkStateHolder.isConnected.get()) {
                delay(TimeUnit.SECONDS.toMillis(2L))
                continue
            }
            try {
                when (val processCompletion = paymentsRepository.api.getCompletion(
                    order.orderToken,
                    PaymentDocumentType.ORDER
                )) {
                    is AsyncProcessCompletionPending -> {
                        // Clears any reason left by an earlier postponed reply, so a postponed
                        // reply followed by a pending one returns the screen to the spinner.
                        lastFailureReason = null
                        resetPaymentState()
                    }
                    is AsyncProcessCompletionPostponed -> {
                        // Handled like a failure. showPaymentFailure cancels orderCheckJob, so
                        // inside that job the following delay throws CancellationException and
                        // polling stops.
                        showPaymentFailure(processCompletion.paymentFailureReason)
                    }
                    is AsyncProcessCompleted -> {
                        // A missing user counts as having no wallet.
                        val isUserWallet = userRepository.user?.hasWalletEnabled() ?: false

                        isLoading.value = false

                        if (isUserWallet) {
                            dialogMessage.value = Translation(R.string.wallet_payment_success)
                            dialogVisible.value = true
                            paymentIcon.value = R.drawable.ic_check_24dp
                            paymentIconVisible.value = true
                        } else {
                            // Only the first and fourth components, brand and last four digits,
                            // are used.
                            val (brand, _, _, lastFourDigits) = getCardPaymentMethod()
                            // If either part is blank, the dialog and icon are hidden instead of
                            // showing a card message with empty parts.
                            if (brand.isBlank() || lastFourDigits.isBlank()) {
                                paymentIconVisible.value = false
                                isLoading.value = false
                                dialogVisible.value = false
                                paymentRetryVisible.value = false
                            } else {
                                dialogMessage.value = Translation(R.string.card_payment_success, arrayOf(brand, lastFourDigits))
                                dialogVisible.value = true
                                paymentIcon.value = R.drawable.ic_receipt_24dp
                                paymentIconVisible.value = true
                            }
                        }

                        lastFailureReason = null
                        // Cancels the job it runs in; the return below ends the loop either way.
                        orderCheckJob?.cancel(null)
                        return
                    }
                    is AsyncProcessFailed -> {
                        showPaymentFailure(processCompletion.paymentFailureReason)
                    }
                    else -> {
                        // Any other completion type is treated as needing payment and ends
                        // polling.
                        AppLog.info("checkOrderCompletion: unknown payment status")
                        showPaymentPrompt()
                        lastFailureReason = null
                        orderCheckJob?.cancel(null)
                        return
                    }
                }
            } catch (error: Exception) {
                // A failed request shows the payment prompt, but polling continues, so a later
                // reply can replace the prompt.
                AppLog.info("checkOrderCompletion: " + ThrowableUtils.toLogString(error))
                showPaymentPrompt()
            }

            // Wait 2 seconds before next poll
            delay(TimeUnit.SECONDS.toMillis(2L))
        }
    }

    /**
     * Puts the screen into the processing state; it is used at the start of polling and for every
     * pending reply.
     */
    fun resetPaymentState() {
        paymentIconVisible.value = false
        paymentRetryVisible.value = false
        isLoading.value = true
        dialogMessage.value = Translation(R.string.processing_transaction)
        dialogVisible.value = true
    }

    /**
     * Falls back to a default CardPaymentMethod when there is no user or the payment method is not
     * a card, so callers never receive null.
     */
    fun getCardPaymentMethod(): CardPaymentMethod {
        val currentUser = userRepository.user
        return currentUser?.paymentMethod as? CardPaymentMethod 
            ?: CardPaymentMethod()
    }

    /**
     * Used as the prefix of most failure titles in showPaymentFailure.
     */
    fun formatCardLabel(brand: String, lastFourDigits: String): String {
        return resources.getString(R.string.summary_unable_to_complete_payment, brand, lastFourDigits)
    }

    /**
     * Prefers the station's title. It falls back to the location's address when the id is null,
     * the station is unknown or its title is blank, and returns empty text when neither exists.
     */
    fun stationOrAddressName(stationId: String?, startLocation: VehicleLocation?): String {
        val station = stationsRepository.getStation(stationId)
        val address = startLocation?.address
        val addressName = address ?: ""
        
        val result = when {
            stationId == null || station == null -> {
                if (addressName.length > 0) addressName else ""
            }
            station.title.isBlank() -> {
                if (addressName.length > 0) addressName else ""
            }
            else -> {
                station.title
            }
        }
        return result
    }

    /**
     * Shows the failed-payment icon, dialog text and retry, sends a message through errorEvent and
     * stores the reason.
     */
    fun showPaymentFailure(reason: PaymentFailureReason) {
        isLoading.value = false

        // Card details are read for every reason, even for ordinal 7, whose texts do not use them.
        val (brand, _, _, lastFourDigits) = getCardPaymentMethod()
        paymentIcon.value = R.drawable.ic_payment_failed_24dp
        paymentIconVisible.value = true

        // Message, action label and event text chosen by the failure reason's ordinal
        val (title, mainMessage, pushMessage) = when (reason.ordinal) {
            0 -> {
                val reasonText = resources.getText(2132018217)
                Triple(
                    "${formatCardLabel(brand, lastFourDigits)} $reasonText",
                    2132018185,
                    "$reasonText ${resources.getString(2132018193)}"
                )
            }
            1 -> {
                val reasonText = resources.getText(2132018214)
                Triple(
                    "${formatCardLabel(brand, lastFourDigits)} $reasonText",
                    2132017248,
                    "$reasonText ${resources.getString(2132018192)}"
                )
            }
            2 -> {
                val reasonText = resources.getText(2132018218)
                Triple(
                    "${formatCardLabel(brand, lastFourDigits)} $reasonText",
                    2132017292,
                    "$reasonText ${resources.getString(2132017293)}"
                )
            }
            3 -> {
                val reasonText = resources.getText(2132018216)
                Triple(
                    "${formatCardLabel(brand, lastFourDigits)} $reasonText",
                    2132017292,
                    "$reasonText ${resources.getString(2132017293)}"
                )
            }
            5 -> {
                val reasonText = resources.getText(2132018212)
                Triple(
                    "${formatCardLabel(brand, lastFourDigits)} $reasonText",
                    2132018185,
                    "$reasonText ${resources.getString(2132018194)}"
                )
            }
            6 -> {
                val message = formatCardLabel(brand, lastFourDigits)
                Triple(message, 2132017248, message)
            }
            7 -> {
                val message = resources.getText(2132017239)
                Triple(message, 2132017182, message)
            }
            else -> {
                val reasonText = resources.getText(2132018493)
                Triple(
                    "${formatCardLabel(brand, lastFourDigits)} $reasonText",
                    2132018185,
                    "$reasonText ${resources.getString(2132018219)}"
                )
            }
        }

        dialogVisible.value = true
        // The title goes in as ready text, while mainMessage is a resource id for paymentMessage.
        dialogMessage.value = Translation(text = title)
        paymentRetryVisible.value = true
        paymentMessage.value = Translation(mainMessage)
        errorEvent.value = pushMessage
        // The reason stays stored after this call until polling clears it.
        lastFailureReason = reason
        // When called from the polling coroutine, this cancel takes effect at its next suspension.
        orderCheckJob?.cancel(null)
    }

    fun showTrip(tripResp: Trip) {
        // Stored first so that showStars can rate this trip.
        trip = tripResp
        
        // A document of any type other than order or invoice leaves the payment fields as they
        // were.
        val paymentDocument = tripResp.paymentDocument
        // With no payment document, the whole payment area, spinner, dialog and retry are hidden.
        if (paymentDocument == null) {
            AppLog.debug("Trip does not have associated payment document.")
            paymentSectionVisible.value = false
            paymentAmountVisible.value = false
            paymentIconVisible.value = false
            isLoading.value = false
            dialogVisible.value = false
            paymentRetryVisible.value = false
        } else if (paymentDocument is PostTripOrder) {
            val order = paymentDocument
            AppLog.debug("Trip has associated order ...${order.orderToken.takeLast(4)}.")
            paymentSectionVisible.value = true
            paymentAmountVisible.value = true
            
            // Lines with blank titles are dropped. For example, one titled line and one
            // blank-titled line give one tile plus the total. The total comes from order.amount,
            // not from a sum of the shown lines.
            val filteredLines = order.orderLines.filter { !it.orderLineTitle.isBlank() }
            val themedTiles = filteredLines.map { orderLine ->
                ThemedTileItemData(orderLine.orderLineTitle, currencyFormatter.format2(orderLine.totalAmount))
            }
            val totalLabel = resources.getText(R.string.total_cost)
            val totalAmount = currencyFormatter.format2(order.amount)
            val totalItem = ThemedTileItemData(totalLabel, totalAmount)
            
            orderSummary.value = TripSummary(themedTiles, totalItem)
            
            // Stored so that success, failure, an unknown status and onCleared can cancel it.
            orderCheckJob = viewModelScope.launch {
                checkOrderCompletion(order)
            }
        } else if (paymentDocument is PostTripInvoice) {
            val invoice = paymentDocument
            AppLog.debug("Trip has associated invoice ...${invoice.token.takeLast(4)}.")
            paymentSectionVisible.value = true
            paymentAmountVisible.value = true
            
            // Invoices show only a total taken from the rental cost, with no line items.
            val rentalCost = tripResp.rentalDetails.cost
            val totalLabel = resources.getText(R.string.total_cost)
            val totalAmount = currencyFormatter.format2(rentalCost)
            val totalItem = ThemedTileItemData(totalLabel, totalAmount)
            
            orderSummary.value = TripSummary(emptyList(), totalItem)
            
            paymentIconVisible.value = false
            isLoading.value = false
            // The invoice dialog and retry appear at once, without polling.
            dialogVisible.value = true
            dialogMessage.value = Translation(R.string.processing_invoice)
            paymentRetryVisible.value = true
            paymentMessage.value = Translation(R.string.invoice_cannot_be_processed)
        }
        
        // A missing duration is formatted as zero seconds. hasDuration follows whether the
        // formatter returned any text.
        val durationSeconds = tripResp.durationSeconds ?: 0L
        val formattedDuration = DateTimeUtils.formatDuration(resources, durationSeconds, false)
        durationText.value = formattedDuration
        hasDuration.value = formattedDuration.isNotEmpty()
        
        hasPaymentDocument.value = trip?.paymentDocument != null
        
        // An empty name is replaced by the unknownStart or unknownEnd string.
        val startStationName = stationOrAddressName(tripResp.startStationId, tripResp.startLocation).takeIf { it.isNotEmpty() }
            ?: resources.getString(R.string.unknownStart)
        
        val endStationName = stationOrAddressName(tripResp.endStationId, tripResp.endLocation).takeIf { it.isNotEmpty() }
            ?: resources.getString(R.string.unknownEnd)
        
        // Times are formatted in the default time zone; a missing time shows "?". For example, a
        // start at 09:05 with no end gives "09:05 " plus the start name, and "? " plus the end
        // name.
        val startTime = tripResp.startedAt?.let { timeFormat.format(it) } ?: "?"
        val endTime = tripResp.endedAt?.let { timeFormat.format(it) } ?: "?"
        
        stationLabels.value = RouteViewState(
            startPositionText = startTime + " " + startStationName,
            endPositionText = endTime + " " + endStationName
        )
        
        vehicleDescription.value = tripResp.vehicleDescription
        // The scooter drawable is used when the vehicle or its icon is null.
        vehicleIcon.value = tripResp.vehicle?.vehicleIcon ?: R.drawable.ic_e_scooter_diamond_24dp
        // Reads back the value set just above.
        hasVehicleDescription.value = !vehicleDescription.value.isNullOrEmpty()
    }

    /**
     * Star n is full when percentPositive is at least n. So 3 gives three full and two outline
     * stars, 0 or less gives all outline, and 5 or more gives all full.
     */
    fun showStars(percentPositive: Int) {
        val starViewStateWithIcons = TripRatingViewState(
            firstStarState = StarViewState(
                if (percentPositive >= 1) R.drawable.ic_star_full_24px else R.drawable.ic_star_outline_24px
            ),
            secondStarState = StarViewState(
                if (percentPositive >= 2) R.drawable.ic_star_full_24px else R.drawable.ic_star_outline_24px
            ),
            thirdStarState = StarViewState(
                if (percentPositive >= 3) R.drawable.ic_star_full_24px else R.drawable.ic_star_outline_24px
            ),
            fourthStarState = StarViewState(
                if (percentPositive >= 4) R.drawable.ic_star_full_24px else R.drawable.ic_star_outline_24px
            ),
            fifthStarState = StarViewState(
                if (percentPositive >= 5) R.drawable.ic_star_full_24px else R.drawable.ic_star_outline_24px
            )
        )
        // Each value write notifies observers, so they may see this fresh state before the copy
        // below.
        uiState.value = starViewStateWithIcons
        // Replaces the fresh state's flags so the stars show as chosen and loading.
        uiState.value = uiState.value!!.copy(ratingEnabled = false, showProgress = true)
        
        viewModelScope.launch {
            // With no trip shown, nothing is sent, but clearLoading still restores the flags.
            trip?.let { tripRepository.rateTrip(it, percentPositive) }
            clearLoading()
        }
    }

    /**
     * Leaves paymentRetryVisible and lastFailureReason unchanged.
     */
    fun showPaymentPrompt() {
        isLoading.value = false
        dialogMessage.value = Translation(R.string.needs_payment)
        dialogVisible.value = true
        paymentIcon.value = R.drawable.ic_receipt_24dp
        paymentIconVisible.value = true
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled as well when the model is cleared, which also stops the
        // rating coroutine.
        tripStateJob?.cancel(null)
        orderCheckJob?.cancel(null)
    }
}
