package no.talrebex.jalritia.model

/** How many vehicles of one category a station has, and how many of them are unavailable. */
data class VehicleCategoryAvailability(
    val category: VehicleCategory,
    val availableCount: Int,
    var unavailableCount: Int,
)
