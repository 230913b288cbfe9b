package app.input

/** The errorCode of a TripVehicleAvailabilityError, read under this name by the reservation answer. */
typealias AvailabilityErrorCode = VehicleAvailabilityErrorCode
