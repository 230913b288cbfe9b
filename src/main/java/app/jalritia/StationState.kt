package app.jalritia

/**
 * A station seen from the user's location: distance in metres, and whether the user stands inside
 * its unlock and its lock bounds.
 */
data class StationState(
    val distance: Int,
    val inUnlock: Boolean,
    val inLock: Boolean,
) {
    /** The user stands inside the station's unlock area. */
    val withinBounds: Boolean get() = inUnlock

    /** The user stands inside the station's lock (parking) area. */
    val inParkingSpanArea: Boolean get() = inLock

    val isNearby: Boolean get() = inLock
}
