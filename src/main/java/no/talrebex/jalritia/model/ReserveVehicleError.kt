/*
 * Picks the error to throw from the response's GraphQL type name; each known name reads its
 * matching payload, which is asserted non-null.
 */
package no.talrebex.jalritia.model

import app.graphql.ReserveVehicle
import logging.AppLog

/** A reservation the server refused: fromRemote throws the error that the response carries. */
object ReserveVehicleError {
    fun fromRemote(response: ReserveVehicle): Nothing = throw when (response.__typename) {
        "TripVehicleAvailabilityError" ->
            ReserveVehiclePlatformError.fromRemote(response.tripVehicleAvailabilityError!!.availabilityErrorCode)
        "ReservationLimitError" -> ReserveVehicleLimitError.fromRemote(response.reservationLimitError!!)
        "ReservationTimingError" -> ReserveVehicleTimingError.fromRemote(response.reservationTimingError!!)
        else -> {
            // Any other type name is logged and thrown as the generic platform error, so a caller
            // still gets an exception.
            AppLog.i("Unknown reserveVehicle typename: ${response.__typename}, fallback to generic error.")
            UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
        }
    }
}
