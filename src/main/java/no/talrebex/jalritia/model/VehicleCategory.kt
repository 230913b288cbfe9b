package no.talrebex.jalritia.model

import no.talrebex.jalritia.type.VehicleCategory2

enum class VehicleCategory {
    BIKE,
    EBIKE,
    EBIKE_WITH_CHILDSEAT,
    SCOOTER,
    UNKNOWN;

    /** The category's picture, as its availability row shows it. */
    val icon: Int get() = app.station.VehicleCategoryStyle.fromCategory(this).iconRes

    companion object {
        /** A missing category, or one this app does not know, reads as UNKNOWN. */
        fun fromRemote(category: VehicleCategory2?): VehicleCategory =
            entries.firstOrNull { it.name.equals(category?.rawValue, ignoreCase = true) } ?: UNKNOWN
    }
}
