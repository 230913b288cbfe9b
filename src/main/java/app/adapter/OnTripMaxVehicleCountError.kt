/*
 * Holds a max-vehicle-count error code with current and maximum vehicle counts.
 */
package app.adapter

import app.input.MaxVehicleCountErrorCode

data class OnTripMaxVehicleCountError(
    val maxVehicleCountErrorCode: MaxVehicleCountErrorCode,
    val currentVehicleCount: Int,
    val maxVehicleCount: Int,
)
