/*
 * Pairs the response __typename with the fields read into TripFields.
 */
package app.graphql

import app.adapter.TripFields

data class OnTrip(val __typename: String, val tripFields: TripFields)
