/*
 * Pairs a TripId with a tag string defaulting to a fixed completion message.
 */
package app.trip

import no.talrebex.jalritia.model.TripId

data class TripSummaryInfo(val tripId: TripId, val tag: String = "Trip completed successfully")
