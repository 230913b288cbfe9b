package app.jalritia

/**
 * A station seen from the user's location: distance in metres, and whether the user stands inside
 * its unlock and its lock bounds.
 */
data class StationState(
    val distance: Int,
    val inUnlock: Boolean,
    val inLock: Boolean,
)
