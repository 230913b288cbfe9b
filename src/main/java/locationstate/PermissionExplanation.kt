package locationstate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Why the app asks for the location permission, with the buttons the explanation screen offers.
 */
data class PermissionExplanation(
    @DrawableRes val iconRes: Int,
    val text: String,
    val showAllowButton: Boolean,
    @StringRes val allowButtonText: Int,
    val showSettingsButton: Boolean,
    val showSkipButton: Boolean,
    @StringRes val skipButtonText: Int,
)
