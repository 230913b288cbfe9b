/*
 * Builds a StationAvailability from either of two GraphQL availability types by passing both into
 * one reader of AvailabilityData. Absent counts become 0 and an absent overflow flag becomes
 * false. Per-category vehicle counts merge the available and unavailable category lists, so that
 * each category can carry both of its counts.
 */
package no.talrebex.jalritia.model

import app.graphql.AvailabilityInfo
import app.graphql.AvailabilityInfo2
import app.adapter.AvailabilityData

data class StationAvailability(
    val totalNumberOfDocks: Int,
    val availableDocks: Int,
    val availableVirtualDocks: Int,
    val availablePhysicalDocks: Int,
    val availableVehicles: Int,
    val unavailableDocks: Int,
    val isVirtualOverflowAllowed: Boolean,
    val vehicleCategoriesAvailability: List<VehicleCategoryAvailability>,
) {
    companion object {
        private fun from(data: AvailabilityData): StationAvailability = StationAvailability(
            data.totalNumberOfDocks ?: 0,
            data.availableDocks ?: 0,
            data.availableVirtualDocks ?: 0,
            data.availablePhysicalDocks ?: 0,
            data.availableVehicles ?: 0,
            (data.unavailablePhysicalDocks ?: 0) + (data.unavailableVirtualDocks ?: 0),
            data.isVirtualOverflowAllowed ?: false,
            getAvailabilitiesPerVehicleCategory(data))

        fun from(availabilityInfo: AvailabilityInfo): StationAvailability = from(availabilityInfo.availabilityInfoFields)
        fun from(availabilityInfo: AvailabilityInfo2): StationAvailability = from(availabilityInfo.fields)

        /**
         * Categories from vehicleCategories keep their order and come first; categories seen only
         * as unavailable are appended after them.
         */
        private fun getAvailabilitiesPerVehicleCategory(data: AvailabilityData) : List<VehicleCategoryAvailability> {
            val vehicleAvailabilities = data.vehicleCategories?.map {
                // Each available entry starts with an unavailable count of 0, which the loop below
                // may overwrite.
                VehicleCategoryAvailability(VehicleCategory.fromRemote(it.category), it.count, 0)
            } ?: emptyList()

            val unavailableVehicleAvailabilities = mutableListOf<VehicleCategoryAvailability>()

            data.unavailableCategories?.forEach { unavailableVehicleAvailability ->
                val vehicleCategory = VehicleCategory.fromRemote(unavailableVehicleAvailability.category)

                // find returns the first match, so if a category appears twice in
                // vehicleCategories, only its first entry receives the unavailable count.
                val correspondingVehicleAvailability = vehicleAvailabilities.find { it.category == vehicleCategory }
                val unavailableCount = unavailableVehicleAvailability.count

                if (correspondingVehicleAvailability != null) {
                    // Setting the field changes the object that vehicleAvailabilities already
                    // holds. Example: available [E:5] and unavailable [E:2, C:1] give [E 5/2, C
                    // 0/1].
                    correspondingVehicleAvailability.unavailableCount = unavailableCount
                } else {
                    unavailableVehicleAvailabilities.add(VehicleCategoryAvailability(vehicleCategory, 0, unavailableCount))
                }
            }

            return vehicleAvailabilities + unavailableVehicleAvailabilities
        }
    }
}

