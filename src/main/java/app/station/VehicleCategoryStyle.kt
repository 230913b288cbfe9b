/*
 * Pairs each availability row with its plural label, its icon and, for vehicle rows, the model
 * category it stands for. fromCategory maps a model category back to a style. The two parking
 * styles have a null category, and fromCategory never returns either of them.
 */
package app.station

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.VehicleCategory

/**
 * Label and icon of an availability row; the parking styles have no vehicle category.
 */
enum class VehicleCategoryStyle(
    @PluralsRes val pluralRes: Int,
    @DrawableRes val iconRes: Int,
    val category: VehicleCategory?,
) {
    BIKE(R.plurals.bikes_available, R.drawable.vehicle_category_r, VehicleCategory.BIKE),
    EBIKE(R.plurals.ebikes_available, R.drawable.vehicle_category_e, VehicleCategory.EBIKE),
    /**
     * Shares the EBIKE icon, so only the label tells these two rows apart.
     */
    EBIKE_WITH_CHILDSEAT(
        R.plurals.ebikes_with_childseat_available,
        R.drawable.vehicle_category_e,
        VehicleCategory.EBIKE_WITH_CHILDSEAT,
    ),
    SCOOTER(R.plurals.scooters_available, R.drawable.ic_e_scooter_diamond_24dp, VehicleCategory.SCOOTER),
    /**
     * Parking rows count docks rather than vehicles, so they have no category.
     */
    PHYSICAL_PARKING(R.plurals.physical_docks_available, R.drawable.ic_parking_physical, null),
    VIRTUAL_PARKING(R.plurals.virtual_docks_available, R.drawable.ic_parking_virtual, null);

    companion object {
        // An unknown category is shown as a plain bike.
        @JvmStatic
        fun fromCategory(category: VehicleCategory): VehicleCategoryStyle = when (category) {
            // Any category not matched by these branches, BIKE included, falls through to BIKE.
            VehicleCategory.EBIKE -> EBIKE
            VehicleCategory.EBIKE_WITH_CHILDSEAT -> EBIKE_WITH_CHILDSEAT
            VehicleCategory.SCOOTER -> SCOOTER
            else -> BIKE
        }
    }
}
