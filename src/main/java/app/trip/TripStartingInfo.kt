/*
 * Holds a starting station id, which may be null, with a private default tag.
 */
package app.trip

data class TripStartingInfo(
    val stationId: String?,
    private val tag: String = "Trip starting"
)
