package no.talrebex.jalritia.model

import no.talrebex.jalritia.type.VehicleCategory2

enum class VehicleCategory {
    BIKE,
    EBIKE,
    EBIKE_WITH_CHILDSEAT,
    SCOOTER,
    UNKNOWN;

    /** The category's name in the rider's language; an unknown category reads as a bike. */
    fun getLocalisedName(resources: resources.ResourcesProvider): String = resources.getString(
        when (this) {
            EBIKE -> no.talrebex.jalritia.R.string.vehicle_category_name_ebike
            EBIKE_WITH_CHILDSEAT -> no.talrebex.jalritia.R.string.vehicle_category_name_ebike_with_childseat
            SCOOTER -> no.talrebex.jalritia.R.string.vehicle_category_name_scooter
            else -> no.talrebex.jalritia.R.string.vehicle_category_name_bike
        }
    )

    /** The category's picture, as its availability row shows it. */
    val icon: Int get() = app.station.VehicleCategoryStyle.fromCategory(this).iconRes

    companion object {
        /** A missing category, or one this app does not know, reads as UNKNOWN. */
        fun fromRemote(category: VehicleCategory2?): VehicleCategory =
            entries.firstOrNull { it.name.equals(category?.rawValue, ignoreCase = true) } ?: UNKNOWN
    }
}
