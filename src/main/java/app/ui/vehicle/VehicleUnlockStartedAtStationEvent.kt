/*
 * Vehicle details state that carries the id of the station where an unlock has started.
 */
package app.ui.vehicle

data class VehicleUnlockStartedAtStationEvent(
    val stationId: String
) : VehicleDetailsState()
