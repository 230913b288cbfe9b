/*
 * Wraps a successful start-trip response: StartTripResponse.fromRemote passes the "Trip" fragment
 * here, and Trip.from converts its tripFields into the carried Trip.
 */
package no.talrebex.jalritia.model

import app.graphql.OnTrip as TripSuccessFields

/**
 * Model for the start trip response
 */
data class StartTripSuccess(

    val trip: Trip

) : StartTripResponse() {

    companion object {

        fun fromRemote(asTrip: TripSuccessFields): StartTripSuccess = StartTripSuccess(
            trip = Trip.from(asTrip.trip)
        )
    }
}

private val TripSuccessFields.trip get() = tripFields
