package app.graphql

import D4.B_2

data class StartTripWithVehicleData(
  val startTripWithVehicle: StartTripWithVehicle
) : B_2 {
  /**
   * Printed as Data(...) rather than with the class name.
   */
  override fun toString() = "Data(startTripWithVehicle=$startTripWithVehicle)"
}
