package app.input

import presence.Present

/** Input for starting a trip associated with a vehicle. */
data class StartTripWithVehicleInput(
  val subscriptionId: String,
  val vehicleId: String,
  val location: Present<Location>,
)
