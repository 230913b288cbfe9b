package app.ui.vehicle

import androidx.annotation.ColorRes
import no.talrebex.jalritia.R

/**
 * What picking a vehicle in the station's list does, with the colour its row shows it in. The
 * station sheet reads the ordinals: the first unlocks, the second reserves.
 */
enum class VehicleSelectionAction(@ColorRes val colorRes: Int) {
    UNLOCK(R.color.green),
    RESERVATION(R.color.accent),
    INFO(R.color.brand_primary),
    UNAVAILABLE(R.color.alpha_disabled),
}
