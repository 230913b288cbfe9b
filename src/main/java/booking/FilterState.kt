package booking

import androidx.annotation.DrawableRes

/**
 * The active reservation banner: where and by when to pick up the vehicle, and the countdown.
 */
data class FilterState(
    val isVisible: Boolean = false,
    val message: String = "",
    val isMessageVisible: Boolean = false,
    @DrawableRes val iconRes: Int = 0,
    val countdown: String = "",
    val isCountdownVisible: Boolean = false,
    val isLoading: Boolean = false,
    val isCancelEnabled: Boolean = false,
    val isCancelVisible: Boolean = false,
    val isEnabled: Boolean = false,
)
