/*
 * Wraps a single station-availability error code with no further fields.
 */
package app.adapter

import app.input.StationAvailabilityErrorCode

data class OnTripStationAvailabilityError(
    val stationAvailabilityErrorCode: StationAvailabilityErrorCode,
)
