/*
 * Unlocks a vehicle picked at a station by passing only the stationId of the Station selection on
 * to unlockVehicle.
 */
package app.ui.vehicle

import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel

internal suspend fun VehicleDetailsViewModel.unlockStationVehicle(
    selection: Station,
    vehicle: Vehicle
) {
    unlockVehicle(vehicle, selection.stationId)
}
