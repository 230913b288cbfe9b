/*
 * Holds the display data for one order row: icon, text, optional price, strike-through flag and
 * optional info and price icons.
 */
package app.purchase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OrderViewItem(
        @DrawableRes
        val iconResId: Int,
        val itemText: String,
        val priceText: String?,
        val isStrikeThrough: Boolean,
        val showInfoIcon: Boolean = false,
        @StringRes
        val priceIconResId: Int = 0,
)
