package app.adapter

import no.talrebex.jalritia.type.VehicleCategory2

/**
 * The availabilityInfoFields fragment of a station (DockGroupAvailability). brokenDocks and
 * brokenVehicles are the docks out of use, read as unavailablePhysicalDocks and
 * unavailableVirtualDocks.
 */
data class AvailabilityData(
    val totalNumberOfDocks: Int?,
    val availableDocks: Int?,
    val availableVirtualDocks: Int?,
    val availablePhysicalDocks: Int?,
    val availableVehicles: Int?,
    val unavailablePhysicalDocks: Int?,
    val unavailableVirtualDocks: Int?,
    val isVirtualOverflowAllowed: Boolean?,
    val vehicleCategories: List<CategoryCount>?,
    val unavailableCategories: List<CategoryCount>?,
) {
    /** Vehicles of one category at the station. */
    data class CategoryCount(
        val category: VehicleCategory2?,
        val count: Int,
    )
}
