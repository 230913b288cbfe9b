package app.graphql

import com.apollographql.apollo3.api.Operation


/**
 * trip is nullable, so a response without a trip still parses.
 */
data class TripData(
    val trip: Trip?
) : Operation.Data {
    /**
     * Prints "Data" rather than the class name.
     */
    override fun toString() = "Data(trip=$trip)"
}
