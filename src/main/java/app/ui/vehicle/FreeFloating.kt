/*
 * Vehicle selection source that carries only a vehicle id and no station.
 */
package app.ui.vehicle

data class FreeFloating(
    val vehicleId: String
) : VehicleDetailsBase()
