package app.graphql

import com.apollographql.apollo3.api.Operation


data class StartTripWithVehicleData(
  val startTripWithVehicle: StartTripWithVehicle
) : Operation.Data {
  /**
   * Printed as Data(...) rather than with the class name.
   */
  override fun toString() = "Data(startTripWithVehicle=$startTripWithVehicle)"
}
