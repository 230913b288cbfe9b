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
    /** The station is near the user: the user stands in one of its areas, or within [NEARBY_METRES] of it. */
    val withinBounds: Boolean get() = inUnlock || inLock || distance <= NEARBY_METRES

    /**
     * The station lies beyond the user's span: outside both its areas and farther than [NEARBY_METRES]. A station
     * whose lock area holds the user is never beyond it, so the nearby list keeps the stations the trip checks.
     */
    val inParkingSpanArea: Boolean get() = !withinBounds

    val isNearby: Boolean get() = inLock

    companion object {
        /** How far from the user a station still counts as nearby. */
        const val NEARBY_METRES = 1000
    }
}
