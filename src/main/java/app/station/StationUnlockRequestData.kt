/*
 * Station id plus an optional vehicle category for an unlock request.
 */
package app.station

import no.talrebex.jalritia.model.VehicleCategory

data class StationUnlockRequestData(
    val stationId: String,
    val vehicleCategory: VehicleCategory?,
)
