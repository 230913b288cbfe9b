package app.station

/**
 * The station's availability rows, vehicle categories first and docks after them.
 */
data class AvailabilityState(
    val items: List<AvailabilityUiItem>,
    val showAvailability: Boolean,
)
