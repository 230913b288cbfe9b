/*
 * Trip-start result from a vehicle: __typename plus the shared response fragment.
 */
package app.graphql

import app.adapter.TripResponseFields

data class StartTripWithVehicle(
  val __typename: String,
  val tripResponseFields: TripResponseFields
)
