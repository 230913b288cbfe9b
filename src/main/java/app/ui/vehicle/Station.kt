/*
 * Vehicle selection source that pairs a station id with a vehicle id.
 */
package app.ui.vehicle

data class Station(
    val stationId: String,
    val vehicleId: String
) : VehicleDetailsBase()
