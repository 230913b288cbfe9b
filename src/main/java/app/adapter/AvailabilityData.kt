package app.adapter

import no.talrebex.jalritia.type.VehicleCategory2

/**
 * The fragment availabilityInfoFields on DockGroupAvailability.
 */
data class AvailabilityData(
    val totalNumberOfDocks: Int?,
    val availableDocks: Int?,
    val availableVirtualDocks: Int?,
    val availablePhysicalDocks: Int?,
    val availableVehicles: Int?,
    val brokenDocks: Int?,
    val brokenVehicles: Int?,
    val virtualOverflowAllowed: Boolean?,
    val availableVehicleCategories: List<CategoryCount>?,
    val unavailableVehicleCategories: List<CategoryCount>?,
) {
    /** A vehicle category and how many vehicles of it there are. */
    data class CategoryCount(val category: VehicleCategory2?, val count: Int)

    // The names StationAvailability reads the fragment by; only physical docks can be broken.
    val unavailablePhysicalDocks: Int? get() = brokenDocks
    val unavailableVirtualDocks: Int? get() = null
    val isVirtualOverflowAllowed: Boolean? get() = virtualOverflowAllowed
    val vehicleCategories: List<CategoryCount>? get() = availableVehicleCategories
    val unavailableCategories: List<CategoryCount>? get() = unavailableVehicleCategories
}
