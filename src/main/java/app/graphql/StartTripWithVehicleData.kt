/*
 * Mutation data root wrapping one StartTripWithVehicle; toString prints it in Data(...) form.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation


data class StartTripWithVehicleData(
  val startTripWithVehicle: StartTripWithVehicle
) : Mutation.Data {
  override fun toString() = "Data(startTripWithVehicle=$startTripWithVehicle)"
}
