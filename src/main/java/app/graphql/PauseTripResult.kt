/*
 * Pairs a response __typename with trip fragment data; toString labels the value PauseTrip.
 */
package app.graphql

import app.adapter.TripFields

data class PauseTripResult(
    val typename: String,
    val tripFields: TripFields
) {
    override fun toString(): String = "PauseTrip(__typename=$typename, tripFields=$tripFields)"
}
