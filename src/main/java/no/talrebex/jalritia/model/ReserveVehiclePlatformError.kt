/*
 * Turns a remote vehicle-availability error code into a throwable that carries the matching
 * platform server error code. fromRemote maps three known codes one to one and sends any other
 * value to ERR_GENERIC, so every input yields an error.
 */
package no.talrebex.jalritia.model

import logging.AppLog

import app.input.VehicleAvailabilityErrorCode as TripVehicleAvailabilityErrorCode

data class ReserveVehiclePlatformError(val errorCode: UipPlatformError.ServerErrorCode) : RuntimeException() {

    companion object {
        internal fun fromRemote(vehicleAvailabilityErrorCode: TripVehicleAvailabilityErrorCode): ReserveVehiclePlatformError {
            return ReserveVehiclePlatformError(
                errorCode = when (vehicleAvailabilityErrorCode) {
                    TripVehicleAvailabilityErrorCode.NO_VEHICLES_AVAILABLE -> UipPlatformError.ServerErrorCode.ERR_NO_VEHICLES_AVAILABLE
                    TripVehicleAvailabilityErrorCode.VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION -> UipPlatformError.ServerErrorCode.ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION
                    TripVehicleAvailabilityErrorCode.UNRESPONSIVE_CONTROLLER -> UipPlatformError.ServerErrorCode.ERR_UNRESPONSIVE_CONTROLLER
                    else -> {
                        // Unmapped codes are logged at info level instead of failing, so the
                        // caller still receives a generic error.
                        AppLog.i("No mapping for TripVehicleAvailabilityErrorCode $vehicleAvailabilityErrorCode, fallback to generic.")
                        UipPlatformError.ServerErrorCode.ERR_GENERIC
                    }
                }
            )
        }
    }
}
