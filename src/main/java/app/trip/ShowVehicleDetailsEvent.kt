package app.trip

import app.ui.vehicle.VehicleDetailsScreenArguments

/** Opens the details of a vehicle picked on the station sheet. */
data class ShowVehicleDetailsEvent(val vehicleDetails: VehicleDetailsScreenArguments) : ScreenEvent()
