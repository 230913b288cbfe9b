package no.talrebex.jalritia.model

import app.graphql.ReserveVehicle
import logging.AppLog

/** A reservation the server refused: fromRemote throws the error that the response carries. */
object ReserveVehicleError {
    fun fromRemote(response: ReserveVehicle): Nothing = throw when (response.__typename) {
        "TripVehicleAvailabilityError" ->
            ReserveVehiclePlatformError.fromRemote(response.onTripVehicleAvailabilityError!!.availabilityErrorCode)
        "ReservationLimitError" -> ReserveVehicleLimitError.fromRemote(response.onReservationLimitError!!)
        "ReservationTimingError" -> ReserveVehicleTimingError.fromRemote(response.onReservationTimingError!!)
        else -> {
            AppLog.i("Unknown reserveVehicle typename: ${response.__typename}, fallback to generic error.")
            UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
        }
    }
}
