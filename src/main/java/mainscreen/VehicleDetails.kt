/*
 * Main-screen destination carrying the arguments needed to open the vehicle details screen.
 */
package mainscreen

import app.ui.vehicle.VehicleDetailsScreenArguments

data class VehicleDetails(val vehicleDetails: VehicleDetailsScreenArguments) : MainDestination()
