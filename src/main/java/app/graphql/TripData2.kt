package app.graphql

import D4.B_2

/**
 * trip is nullable, so a response without a trip still parses.
 */
data class TripData(
    val trip: Trip?
) : B_2 {
    /**
     * Prints "Data" rather than the class name.
     */
    override fun toString() = "Data(trip=$trip)"
}
