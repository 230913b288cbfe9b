package app.input

import presence.Present

/** Input for starting a trip associated with a station. */
data class StartTripWithStationInput(
  val subscriptionId: String,
  val dockGroupId: String,
  val location: Present<Location>,
  val vehicleCategory: VehicleCategory3,
  val preferVirtuallyCapable: Present<Boolean>,
)
