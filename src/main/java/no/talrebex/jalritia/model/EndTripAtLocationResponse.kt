/*
 * Sealed result of ending a trip at a location: a Trip typename yields the success type, and every
 * other typename yields the error type.
 */
package no.talrebex.jalritia.model

import app.graphql.EndTripAtLocation

sealed class EndTripAtLocationResponse {

  companion object {

    fun fromRemote(response: EndTripAtLocation): EndTripAtLocationResponse {
      return if (response.__typename == "Trip") {
        response.onTrip!!.let {
          EndTripAtLocationSuccess.fromRemote(it)
        }
      } else {
        EndTripAtLocationError.fromRemote(response)
      }
    }
  }
}
