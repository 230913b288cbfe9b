/*
 * Turns a failed end-trip-at-location response into an error wrapping UipPlatformError. The public
 * fromRemote picks a branch by GraphQL typename, and for station-availability errors hands off to
 * the private overload, which maps the remote code onto ServerErrorCode. Unknown typenames and
 * codes are logged and fall back to ERR_GENERIC.
 */
package no.talrebex.jalritia.model

import app.graphql.EndTripAtLocation
import app.graphql.OnTripStationAvailabilityError
import app.input.StationAvailabilityErrorCode as TripStationAvailabilityErrorCode
import logging.AppLog
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_CLOSED
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_GENERIC
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_INVALID_DOCKGROUP

data class EndTripAtLocationError(val serverError: UipPlatformError) : EndTripAtLocationResponse() {

  companion object {

    fun fromRemote(response: EndTripAtLocation): EndTripAtLocationError {
      // A typename whose matching field is null throws on !!, and a Trip typename would land in
      // else, so EndTripAtLocationResponse routes it away first.
      return when (response.__typename) {
        "TripStationAvailabilityError" -> {
          response.onTripStationAvailabilityError!!.let {
            EndTripAtLocationError(fromRemote(it))
          }
        }
        "TripUnknownError" -> {
          val unknownError = response.onTripUnknownError!!
          // A null message is replaced by "N/A".
          EndTripAtLocationError(
            UipPlatformError(
              unknownError.message ?: "N/A"
            )
          )
        }
        else -> {
          AppLog.info("Unknown EntTripAtLocation typename: ${response.__typename}, fallback to generic error.")
          EndTripAtLocationError(
            UipPlatformError(ERR_GENERIC)
          )
        }
      }
    }

    private fun fromRemote(onTripStationAvailabilityError: OnTripStationAvailabilityError): UipPlatformError {
      // Only DOCKGROUP_CLOSED and INVALID_DOCKGROUP have a matching server code.
      val errorCode: ServerErrorCode = when(onTripStationAvailabilityError.errorCode) {
        TripStationAvailabilityErrorCode.DOCKGROUP_CLOSED -> ERR_DOCKGROUP_CLOSED
        TripStationAvailabilityErrorCode.INVALID_DOCKGROUP -> ERR_INVALID_DOCKGROUP
        else -> {
          AppLog.info("No mapping for TripStationAvailabilityErrorCode ${onTripStationAvailabilityError.errorCode} (end trip at location), fallback to generic.")
          ERR_GENERIC
        }
      }
      return UipPlatformError(errorCode)
    }
  }
}

