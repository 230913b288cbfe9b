/*
 * Holds a trip's id; toString prints the value under the label id.
 */
package app.graphql

data class CurrentTrip(
    val tripId: String
) {
    override fun toString(): String = "CurrentTrip(id=$tripId)"
}
