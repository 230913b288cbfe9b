package app.widget

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

/** One availability count of a station row: an icon and its count, greyed out when disabled. */
class StationChip(context: Context) : AppCompatTextView(context) {
    fun setIconAndText(@DrawableRes iconRes: Int, text: String) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        this.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.4f
    }
}
