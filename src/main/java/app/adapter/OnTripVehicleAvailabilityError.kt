/*
 * Holds a vehicle-availability error code and an optional vehicleId.
 */
package app.adapter

import app.input.VehicleAvailabilityErrorCode

data class OnTripVehicleAvailabilityError(
    val vehicleAvailabilityErrorCode: VehicleAvailabilityErrorCode,
    val vehicleId: String?,
)
