package app.adapter

import input.VehicleAvailabilityErrorCode

data class OnTripVehicleAvailabilityError(
    val vehicleAvailabilityErrorCode: VehicleAvailabilityErrorCode,
    val vehicleId: String?,
)
