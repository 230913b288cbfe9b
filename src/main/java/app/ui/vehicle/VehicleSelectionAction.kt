package app.ui.vehicle

import androidx.annotation.ColorRes
import no.talrebex.jalritia.R

/**
 * What picking a vehicle in the station's list does, with the colour its row shows it in.
 */
enum class VehicleSelectionAction(@ColorRes val colorRes: Int) {
    INFO(R.color.brand_primary),
    UNAVAILABLE(R.color.alpha_disabled),
    RESERVATION(R.color.accent),
    UNLOCK(R.color.green),
}
