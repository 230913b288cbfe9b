/*
 * Holds a trip's start station id, start dock number text and status.
 */
package app.jalritia

import no.talrebex.jalritia.model.Trip

data class TripPhysicalDockInfo(
    val startStationId: String?,
    val startDockNumberText: String,
    val tripStatus: Trip.TripStatus?
)
