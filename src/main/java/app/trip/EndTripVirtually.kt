/*
 * Ends a trip on the server as a virtual dock at a station, then stores the returned trip and logs
 * an analytics event only when it carries an end station. Any exception is logged, shown as a
 * full-screen error and handed to the auth error handler.
 */
package app.trip

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.trip.TripViewModel
import messages.AlertMessage
import analytics.Analytics

suspend fun TripViewModel.endTripVirtually(cachedTripId: String?, stationId: String, userLocation: UserLocation) {
    showCommunicating(cachedTripId, null)
    try {
        val tripId = fetchTripId()
        val endedTrip = tripRepository.remoteDataSource.endTripVirtually(tripId, stationId, userLocation)
        logger.info("Requested to end Trip#${endedTrip.id} at Station#$stationId virtually.")
        tripRepository.updateTrip(endedTrip)
        endedTrip.endStationId?.let { endStationId ->
            Analytics.logEvent("Trip", "Trip ended in virtual dock", endStationId)
        }
    } catch (e: Exception) {
        logger.error(e, "Could not request to end Trip#$cachedTripId (cached) at Station#$stationId virtually.")
        // Only a platform error with the no-available-docks code shows the server's localized
        // description; every other failure shows the generic virtual-ending message.
        navigationEvents.value = OpenFullScreenErrorEvent(
            if (e is UipPlatformError && e.serverErrorCode == UipPlatformError.ServerErrorCode.ERR_NO_AVAILABLE_DOCKS)
                AlertMessage(text = e.getLocalizedErrorDescription(resourcesProvider))
            else
                AlertMessage(R.string.error_ending_trip_virtually)
        )
        authErrorHandler.handle(e)
    }
}
