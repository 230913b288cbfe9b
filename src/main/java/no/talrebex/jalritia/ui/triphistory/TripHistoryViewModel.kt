/*
 * Loads the user's trip history from TripRepository a page at a time into trips. Each time a page
 * arrives, it rebuilds all rows from the whole list. init loads the first page and the list asks
 * for more through loadNextPage. refreshPages resets the counters and bumps loadGeneration, so a
 * load still in flight drops its result. imageState carries list and empty-text visibility and any
 * error alert. Going offline or a failed load keeps the current rows and only re-posts them.
 */
package no.talrebex.jalritia.ui.triphistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.graphql.TripData
import app.jalritia.AuthTokenStore
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.util.AppUtils
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.DateTimeUtils
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.ThrowableUtils
import app.ui.vehicle.VehicleDescriptionViewState
import kotlinx.coroutines.launch
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.R
import resources.ResourcesProvider
import triphistory.FilterIconState
import triphistory.ImageState
import triphistory.TripHistoryDataItem
import triphistory.TripHistoryHeaderItem
import triphistory.TripHistoryItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The user's past trips, newest first, a page at a time: each month gets a header row, each trip a
 * row with its day, times, start and end, duration, vehicle and distance.
 */
class TripHistoryViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val userRepository: UserRepository,
    private val authErrorHandler: AuthErrorHandler,
    private val authTokenStore: AuthTokenStore,
    private val tripRepository: TripRepository,
    private val resourcesProvider: ResourcesProvider
) : ViewModel() {

    /**
     * Holds list visibility, the empty text and any header alert, rebuilt through listState on
     * every load.
     */
    @JvmField
    val imageState = MutableLiveData(ImageState())
    val filterIcon = MutableLiveData(FilterIconState())
    val tripHistoryData = MutableLiveData<List<TripHistoryItem>>(emptyList())

    /** How many pages there are, once a short page has shown the end; -1 until then. */
    var pageLimit = -1
    /**
     * Pages appended so far; also the zero-based index of the next page passed to
     * fetchTripHistory.
     */
    private var loadedPages = 0
    /**
     * Every trip loaded so far, unsorted; rows are always rebuilt from this list.
     */
    private val trips = mutableListOf<TripData>()
    /**
     * Captured by each load before it suspends; a mismatch afterwards means a refresh has
     * superseded that load.
     */
    private var loadGeneration = 0

    init {
        viewModelScope.launch { loadNextPage() }
    }

    /** Pull-to-refresh: drops the loaded pages and loads the first one again. */
    fun refreshPages() {
        pageLimit = -1
        loadedPages = 0
        trips.clear()
        // Bumped before the new load is launched, so that load captures the new value and any
        // older one in flight returns early.
        loadGeneration++
        viewModelScope.launch { loadNextPage() }
    }

    suspend fun loadNextPage() {
        if (!networkStateHolder.isConnected.get()) {
            // The error says why nothing shows; the page was not asked for, so no "no trips yet" either.
            imageState.value = listState().copy(headerAlert = AlertMessage(R.string.generic_technical_error), emptyText = null)
            // Setting the same list again still notifies observers, so the list redraws alongside
            // the new alert.
            tripHistoryData.value = tripHistoryData.value
            return
        }
        // Read before the suspending fetch so the check after it can detect a refresh made in
        // between.
        val generation = loadGeneration
        try {
            val page = tripRepository.fetchTripHistory(loadedPages)
            // A refresh started while this page was loading; its own load replaces this one.
            if (generation != loadGeneration) return
            // Counted only on success, so a failed page is asked for again with the same index
            // next time.
            loadedPages++
            trips.addAll(page.filterNotNull())
            // The raw page size is compared, before nulls are dropped. For example, a third page
            // of 7 trips sets pageLimit to 3. A full page of 20 leaves it at -1, and the end only
            // shows once a later, shorter page arrives.
            if (page.size < PAGE_SIZE) pageLimit = loadedPages
            imageState.value = listState()
            tripHistoryData.value = buildItems()
        } catch (e: Exception) {
            if (generation != loadGeneration) return
            // loadedPages here is still the index of the page that failed.
            AppLog.error(e, "Could not load trip history page $loadedPages")
            authErrorHandler.handle(e)
            imageState.value = listState().copy(
                headerAlert = AlertMessage(text = ThrowableUtils.userMessage(e, resourcesProvider.context)),
                emptyText = null
            )
            tripHistoryData.value = tripHistoryData.value
        }
    }

    private fun listState() = ImageState(
        listVisible = trips.isNotEmpty(),
        emptyText = if (trips.isEmpty()) resourcesProvider.getString(R.string.trip_history_empty) else null
    )

    /**
     * A trip without startedAt sorts last in the descending order.
     */
    private fun buildItems(): List<TripHistoryItem> {
        val locale = Locale.getDefault()
        val monthFormat = SimpleDateFormat("LLLL yyyy", locale)
        val dayFormat = SimpleDateFormat("d", locale)
        val weekdayFormat = SimpleDateFormat("EEE", locale)
        val timeFormat = SimpleDateFormat("HH:mm", locale)
        val items = mutableListOf<TripHistoryItem>()
        var lastHeaderId = -1L
        var lastDay = ""
        for (trip in trips.sortedByDescending { it.startedAt }) {
            val startedAt = trip.startedAt
            // With no startedAt, the calendar keeps the current time, so the trip gets the current
            // month's header id. A header it opens has empty text.
            val calendar = Calendar.getInstance().apply { if (startedAt != null) time = startedAt }
            // For year Y and zero-based month M this gives Y*12+M, so consecutive months,
            // including December to January, differ by exactly 1.
            val headerId = calendar.get(Calendar.YEAR) * 12L + calendar.get(Calendar.MONTH)
            if (headerId != lastHeaderId) {
                items.add(TripHistoryHeaderItem(headerId, startedAt?.let { monthFormat.format(it) } ?: ""))
                lastHeaderId = headerId
                // Resetting lastDay makes the first trip under each new month always show its day.
                lastDay = ""
            }
            val day = startedAt?.let { dayFormat.format(it) } ?: ""
            val endText = trip.endLocation?.address ?: ""
            val vehicle = trip.vehicle
            val distance = trip.distance ?: 0
            items.add(
                TripHistoryDataItem(
                    itemId = trip.id.hashCode().toLong(),
                    headerId = headerId,
                    isDayOfMonthVisible = day != lastDay,
                    formattedDayOfMonth = day,
                    formattedStartTime = startedAt?.let { timeFormat.format(it) } ?: "",
                    formattedEndTime = trip.endedAt?.let { timeFormat.format(it) } ?: "",
                    partOfDayText = startedAt?.let { weekdayFormat.format(it) } ?: "",
                    startLocationText = trip.startDock?.dockGroup?.title ?: trip.startLocation?.address ?: "",
                    endLocationText = endText,
                    isEndTripLineVisible = endText.isNotEmpty(),
                    readableDuration = DateTimeUtils.formatDuration(resourcesProvider, (trip.duration ?: 0).toLong(), false),
                    vehicleDescriptionViewState = VehicleDescriptionViewState(
                        title = vehicle?.number ?: "",
                        subtitle = vehicle?.name ?: "",
                        isSubtitleVisible = !vehicle?.name.isNullOrBlank() && vehicle?.name != vehicle?.number
                    ),
                    formattedDistance = AppUtils.formatDistance(distance),
                    isDistanceVisible = distance > 0
                )
            )
            lastDay = day
        }
        return items
    }

    companion object {
        /** Trips per page, as the history query asks for them. */
        const val PAGE_SIZE = 20
    }
}
