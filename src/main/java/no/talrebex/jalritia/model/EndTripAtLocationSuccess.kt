/*
 * Represents a successful end-trip-at-location result holding the local trip built from the remote
 * response.
 */
package no.talrebex.jalritia.model

import app.graphql.OnTrip

data class EndTripAtLocationSuccess(
    val trip: Trip
) : EndTripAtLocationResponse() {
    companion object {

        /**
         * Convert from remote model into local model.
         */
        fun fromRemote(
            asTrip: OnTrip
        ): EndTripAtLocationSuccess {
            // Only asTrip.tripFields feeds the local trip; nothing else from asTrip is read.
            return EndTripAtLocationSuccess(
                Trip.from(
                    asTrip.tripFields
                )
            )
        }
    }
}
