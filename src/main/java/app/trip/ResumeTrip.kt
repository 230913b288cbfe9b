/*
 * Resumes the active trip on the server with the given location, stores the returned trip and logs
 * an analytics event; failures show a fixed resume error and go to the auth error handler.
 */
package app.trip

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.trip.TripViewModel
import messages.AlertMessage
import analytics.Analytics

suspend fun TripViewModel.resumeTrip(cachedTripId: String?, userLocation: UserLocation) {
    try {
        val tripId = fetchTripId()
        val resumedTrip = tripRepository.remoteDataSource.resumeTrip(tripId, userLocation)
        logger.info("Requested to resume the Trip#${resumedTrip.id}.")
        // resumeLive is reset to false on both success and failure.
        resumeLive.value = false
        tripRepository.updateTrip(resumedTrip)
        Analytics.logEvent("Trip", "Trip resumed", resumedTrip.id)
    } catch (e: Exception) {
        logger.error(e, "Could not request to resume the Trip#$cachedTripId (cached).")
        resumeLive.value = false
        navigationEvents.value = OpenFullScreenErrorEvent(AlertMessage(R.string.error_resuming_trip))
        authErrorHandler.handle(e)
    }
}
