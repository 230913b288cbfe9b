/*
 * Pauses the active trip on the server with the device's current location, shows a loading state
 * around the call and stores the paused trip on success.
 */
package app.trip

import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.trip.TripViewModel
import messages.AlertMessage
import analytics.Analytics

suspend fun TripViewModel.pauseTrip() {
    loadingLive.value = true
    val cachedTripId = tripRepository.getTripId()
    showCommunicating(cachedTripId, null)
    val userLocation = locationHolder.currentLocation()
    try {
        val tripId = fetchTripId()
        val pausedTrip = tripRepository.remoteDataSource.pauseTrip(tripId, userLocation)
        logger.info("Requested to pause the Trip#${pausedTrip.id}.")
        // Loading is cleared in both branches, so the indicator is turned off whether the request
        // succeeds or fails.
        loadingLive.value = false
        tripRepository.updateTrip(pausedTrip)
        Analytics.logEvent("Trip", "Trip paused", pausedTrip.id)
    } catch (e: Exception) {
        logger.error(e, "Could not request to pause the Trip#$cachedTripId (cached).")
        loadingLive.value = false
        // Every failure shows the same pause error, whatever the exception type.
        navigationEvents.value = OpenFullScreenErrorEvent(AlertMessage(R.string.error_pausing_trip))
        authErrorHandler.handle(e)
    }
}
