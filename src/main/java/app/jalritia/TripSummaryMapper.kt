/*
 * Reduces a trip to its start station id, start dock number text and status, and passes a null
 * trip through as null.
 */
package app.jalritia

import no.talrebex.jalritia.model.Trip

object TripSummaryMapper : (Trip?) -> TripPhysicalDockInfo? {
    override fun invoke(trip: Trip?): TripPhysicalDockInfo? =
        trip?.let {
            TripPhysicalDockInfo(
                startStationId = it.startStationId,
                startDockNumberText = it.startDockNumberText,
                tripStatus = it.tripStatus,
            )
        }
}
