/*
 * Pairs a reservation's type name with its trip fragment data.
 */
package app.adapter

data class CurrentVehicleReservation(
  val __typename: String,
  val onVehicleReservation: TripFragment,
)
