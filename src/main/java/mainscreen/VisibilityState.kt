package mainscreen

/**
 * Which banner the main screen shows above the map.
 */
enum class VisibilityState { HIDDEN, ACTIVE_TRIP, ACTIVE_RESERVATION }
