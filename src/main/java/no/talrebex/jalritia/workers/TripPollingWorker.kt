/*
 * Runs one background poll of a trip. doWork reads the trip id and fetch type from input data,
 * then either fetches the trip fully through the repository or merges a partial fetch into the
 * cached trip, and passes the result to updateOngoingNotification. That method stores or clears
 * the trip and keeps two notifications in step with it. It uses state kept on the notification
 * creator (lastMessage, lastStatusText), so repeated polls with unchanged text post nothing and a
 * missing permission is logged once per trip.
 */
package no.talrebex.jalritia.workers

import android.app.Notification
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import foreground.ForegroundState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripFetchType
import no.talrebex.jalritia.model.TripId
import app.graphql.TripNotificationBuilder as TripNotificationCreator
import app.jalritia.util.AppUtils
import app.jalritia.TripRepository
import java.util.concurrent.TimeUnit

/**
 * A worker that polls a trip, stores the result and updates the trip notifications.
 */
class TripPollingWorker @AssistedInject constructor(
        @Assisted context: Context,
        @Assisted workerParams: WorkerParameters,
        private val tripRepository: TripRepository,
        private val tripNotificationCreator: TripNotificationCreator,

    ) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A missing id string yields null and takes the failure branch below.
        val tripId = inputData.getString(ARG_TRIP_ID)?.let { TripId(it) }

        if (tripId != null) {
            // A missing or unrecognised fetch type falls back to FULL, so only a valid non-FULL
            // name selects the partial refresh.
            val fetchType: TripFetchType = inputData.getString(ARG_TRIP_FETCH_TYPE)
                    ?.let {
                        try {
                            TripFetchType.valueOf(it)
                        } catch (e: IllegalArgumentException) {
                            TripFetchType.FULL
                        }
                    }
                    ?: TripFetchType.FULL
            // The repository and network calls run on the IO dispatcher; exceptions from them are
            // not caught here and leave doWork.
            return withContext(Dispatchers.IO) {
                val trip = if (fetchType == TripFetchType.FULL) {
                    tripRepository.fetchTrip(tripId)
                } else {
                    // A partial refresh needs a trip already cached in the repository and throws
                    // otherwise.
                    refreshTrip(this@TripPollingWorker, tripId)
                }
                updateOngoingNotification(this@TripPollingWorker, trip)
                Result.success()
            }
        } else {
            // The result is failure rather than retry, because with no id there is nothing to
            // poll.
            AppLog.e(IllegalStateException("Polling trip with null id argument."))
            return Result.failure()
        }
    }

    companion object {
        const val ARG_TRIP_ID = "TripId"
        const val ARG_TRIP_FETCH_TYPE = "TripFetchType"

        /**
         * IMPORTANT is used for on-hold and ended trips, ONGOING for every other running trip.
         */
        private const val CHANNEL_TRIP_IMPORTANT = "milan-bikemi-trip-important"
        private const val CHANNEL_TRIP_ONGOING = "milan-bikemi-trip-ongoing"

        /**
         * Fixed ids make each notify replace the earlier notification of the same kind instead of
         * stacking new ones.
         */
        private const val NOTIFICATION_TRIP_ID = -1100732141
        private const val NOTIFICATION_TRIP_IMPORTANT_ID = -1323564102

        suspend fun refreshTrip(worker: TripPollingWorker, tripId: TripId): Trip {
            val repository = worker.tripRepository
            val partialTrip = repository.tripApi.fetchPartialTrip(repository.systemConfig.systemId, tripId)
            // The partial response is merged into the current cached trip, and the merged trip is
            // returned so the caller can save it.
            val cachedTrip = repository.currentTrip?.updateTripFromPartial(partialTrip)
                ?: throw IllegalStateException("Can't update trip as cached one is null")
            return cachedTrip
        }

        suspend fun updateOngoingNotification(worker: TripPollingWorker, trip: Trip) {
            when {
                // A placeholder for a non-active trip clears the stored trip and leaves the
                // notifications and creator state untouched.
                trip.isNonActivePlaceholder() -> {
                    worker.tripRepository.clearTrip()
                }
                !trip.isEnded() -> {
                    // Save the updated trip
                    worker.tripRepository.updateTrip(trip)

                    val tripMessage = worker.tripNotificationCreator.getTripMessage(
                        trip,
                        worker.tripNotificationCreator.systemRepository.systemMetadata.gestalt
                    )
                    // Only a changed message goes further. lastMessage is set before the
                    // permission check, so while notifications are off the same text is not
                    // retried until it changes.
                    if (worker.tripNotificationCreator.lastMessage != tripMessage) {
                        worker.tripNotificationCreator.lastMessage = tripMessage
                        if (AppUtils.areNotificationsDisabled(worker.tripNotificationCreator.context, worker.tripNotificationCreator.channelHelper)) {
                            // lastStatusText holds the id of the trip already warned about. A new
                            // trip id, or a reset to null after notifications come back, allows
                            // one more warning.
                            if (worker.tripNotificationCreator.lastStatusText == null || worker.tripNotificationCreator.lastStatusText != trip.id) {
                                AppLog.w("No permission to show ongoing trip ${trip.id} notification.")
                                // Log the missing permission only once per trip.
                                worker.tripNotificationCreator.lastStatusText = trip.id
                            }
                        } else {
                            worker.tripNotificationCreator.lastStatusText = null
                            AppLog.d("Updated notification text: $tripMessage")

                            // Example: an ON_HOLD trip goes to CHANNEL_TRIP_IMPORTANT with
                            // defaults 0, and any other running status goes to
                            // CHANNEL_TRIP_ONGOING with defaults -1.
                            val isOnHold = trip.tripStatus == Trip.TripStatus.ON_HOLD
                            val channel = if (isOnHold)
                                CHANNEL_TRIP_IMPORTANT
                            else
                                CHANNEL_TRIP_ONGOING
                            val defaults = if (channel == CHANNEL_TRIP_IMPORTANT)
                                0
                            else
                                -1
                            worker.tripNotificationCreator.channelHelper.notify(
                                NOTIFICATION_TRIP_ID,
                                AppUtils.buildNotification(
                                    worker.tripNotificationCreator.context,
                                    channel,
                                    tripMessage.title,
                                    tripMessage.subtitle,
                                    defaults,
                                    showSound = false
                                ).apply {
                                    setAutoCancel(false)
                                    // startedAt must be non-null for any running trip that reaches
                                    // here, or the !! throws; the chronometer then counts up from
                                    // the trip start.
                                    setWhen(trip.startedAt!!.time)
                                    setShowWhen(true)
                                    setUsesChronometer(true)
                                }.build()
                            )
                        }
                    }
                }
                else -> {
                    // Save the updated trip
                    worker.tripRepository.updateTrip(trip)

                    // When a trip ends, the running notification is removed and lastMessage is
                    // reset, so the next trip's first message always differs and is posted.
                    worker.tripNotificationCreator.channelHelper.cancel(NOTIFICATION_TRIP_ID)

                    worker.tripNotificationCreator.lastMessage = null
                    val context = worker.tripNotificationCreator.context
                    val foregroundStateObserver = (context.applicationContext as App).foregroundStateObserver
                    // The end notification is shown only while the app is in the background; in
                    // the foreground the end is only logged.
                    if (foregroundStateObserver.stateHolder.state.value == ForegroundState.ON_BACKGROUND) {
                        if (AppUtils.areNotificationsDisabled(context, worker.tripNotificationCreator.channelHelper)) {
                            AppLog.w("No permission to show ended trip ${trip.id} notification.")
                        } else {
                            val message = worker.tripNotificationCreator.getTripMessage(
                                trip,
                                worker.tripNotificationCreator.systemRepository.systemMetadata.gestalt
                            )
                            val notification =
                                AppUtils.buildNotification(
                                    worker.tripNotificationCreator.context,
                                    CHANNEL_TRIP_IMPORTANT,
                                    message.title,
                                    message.subtitle,
                                    0,
                                    showSound = true
                                )
                                    .apply {
                                        setAutoCancel(true)
                                        setOnlyAlertOnce(true)
                                        // The end notification alerts once, is dismissed when
                                        // tapped, and disappears by itself 20 seconds (20000 ms)
                                        // after posting.
                                        setTimeoutAfter(TimeUnit.SECONDS.toMillis(20))
                                    }
                                    .build()
                            AppLog.d("Update notification as trip ${trip.id} has ended: ${trip.tripStatus}")
                            worker.tripNotificationCreator.channelHelper.notify(
                                NOTIFICATION_TRIP_IMPORTANT_ID,
                                notification
                            )
                        }
                    } else {
                        AppLog.d("App is in foreground - ignore displaying important trip notification")
                    }
                }
            }
        }
    }
}
