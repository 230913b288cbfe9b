package app.map

import app.ui.vehicle.VehicleDetailsScreenArguments

/** Navigate to the given vehicle/reservation details.  */
data class VehicleDetails(
	val args: VehicleDetailsScreenArguments
) : MapEvent()
