/*
 * Holds a nullable current trip, and toString labels it CurrentUser.
 */
package app.graphql

data class CurrentUser5(val currentTrip: CurrentTrip?) {
    override fun toString(): String = "CurrentUser(currentTrip=$currentTrip)"
}
