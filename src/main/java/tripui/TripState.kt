package tripui

/**
 * What the trip screens currently show; a status text resets it to IDLE.
 */
enum class TripState { IDLE }
