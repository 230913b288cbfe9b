package app.ui.vehicle

import androidx.annotation.DrawableRes

/**
 * A vehicle's icon and its title, with the subtitle shown in brackets when visible.
 */
data class VehicleDescriptionViewState(
    @DrawableRes val iconResId: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val isSubtitleVisible: Boolean = false,
    val isActive: Boolean = false,
)
