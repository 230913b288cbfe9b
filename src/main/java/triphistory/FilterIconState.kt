package triphistory

import androidx.annotation.DrawableRes

/** The trip history's filter icon, shown only when there is something to filter. */
data class FilterIconState(val isIconVisible: Boolean = false, @DrawableRes val iconResId: Int = 0)
