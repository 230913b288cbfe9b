package app.graphql

import no.talrebex.jalritia.model.Trip

/** The status changes of the current trip, oldest first, as TripRepository logs them. */
object CancelReasonHolder {
    val tripStatusHistory = mutableListOf<Trip.TripStatus>()
}
