/*
 * Wraps a single smart-station error code with no other data.
 */
package app.adapter

import app.input.SmartStationErrorCode

data class OnTripSmartStationError(
    val smartStationErrorCode: SmartStationErrorCode,
)
