package app.input

import com.apollographql.apollo3.api.Optional


/** Input for starting a trip associated with a vehicle. */
data class StartTripWithVehicleInput(
  val subscriptionId: String,
  val vehicleId: String,
  val location: Optional.Present<Location>,
)
