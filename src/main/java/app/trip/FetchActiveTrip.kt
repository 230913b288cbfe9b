/*
 * Clears the repository's extra time by setting it to null.
 */
package app.trip

import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun TripViewModel.fetchActiveTrip() {
    tripRepository.setExtraTime(null)
}
