package no.talrebex.jalritia.model

import app.adapter.TripResponseFields

/**
 * Model for the Start Trip With Vehicle response (returning a Trip or Error)
 */
sealed class StartTripResponse {

    companion object {

        /**
         * Only "Trip" counts as success. Every other typename, known or not, goes to the error
         * mapper. A "Trip" without its fragment throws.
         */
        fun fromRemote(response: TripResponseFields): StartTripResponse = if (response.__typename == "Trip") {
            StartTripSuccess.fromRemote(response.onTrip!!)
        } else {
            StartTripError.fromRemote(response)
        }
    }
}
