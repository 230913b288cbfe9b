/*
 * Pairs __typename with the TripFields fragment data; toString labels the value EndTrip.
 */
package app.graphql

import app.adapter.TripFields

data class EndTripResult(
    val typename: String,
    val tripFields: TripFields
) {
    override fun toString(): String {
        return "EndTrip(__typename=$typename, tripFields=$tripFields)"
    }
}
