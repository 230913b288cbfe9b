package app.input

import com.apollographql.apollo3.api.Optional


/** Input for starting a trip associated with a station. */
data class StartTripWithStationInput(
  val subscriptionId: String,
  val dockGroupId: String,
  val location: Optional.Present<Location>,
  val vehicleCategory: VehicleCategory3,
  val preferVirtuallyCapable: Optional.Present<Boolean>,
)
