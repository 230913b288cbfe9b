/*
 * Reserves a vehicle at the user's position by handing it to unlockFreeFloatingVehicle, using
 * UnknownUserLocation.INSTANCE when the location is null.
 */
package app.ui.vehicle

import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel

internal suspend fun VehicleDetailsViewModel.reserveVehicleAtLocation(
    vehicle: Vehicle,
    location: UserLocation?
) {
    unlockFreeFloatingVehicle(vehicle, location ?: UnknownUserLocation.INSTANCE)
}
