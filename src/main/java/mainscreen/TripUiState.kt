package mainscreen

/** Whether the user has a trip under way, which the main screen's banner follows. */
data class TripUiState(val hasActiveTrip: Boolean)
