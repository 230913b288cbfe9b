package tripui

/**
 * Which trip actions are offered (available) and which can be used now (can).
 */
data class TripActionAvailability(
    val isUnlockAvailable: Boolean = false,
    val isPauseAvailable: Boolean = false,
    val canPause: Boolean = false,
    val isEndAvailable: Boolean = false,
    val canEnd: Boolean = false,
)
