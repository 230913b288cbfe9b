package app.adapter

import app.input.StationAvailabilityErrorCode

import app.input.StationAvailabilityErrorCode

data class OnTripStationAvailabilityError(
    val stationAvailabilityErrorCode: StationAvailabilityErrorCode,
)
