package app.station

/**
 * Counts of one availability row: vehicles of a category, or physical or virtual docks.
 */
data class AvailabilityData(
    val available: Int,
    val operationsManagesCapacity: Boolean,
    val unavailable: Int,
    val total: Int,
    val style: VehicleCategoryStyle,
) {
    fun isAvailable(): Boolean = operationsManagesCapacity || available > 0

    /** A category row can be picked when it has vehicles to offer. */
    fun isSelectable(): Boolean = isAvailable()
}
