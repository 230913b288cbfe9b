package app.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** One availability row of the station sheet: an icon over its count and label. */
class AvailabilityItemView(context: Context) : LinearLayout(context) {
    val icon = ImageView(context)
    val label = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(icon)
        addView(label)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled row is dimmed, a selected one keeps full strength.
        alpha = if (enabled) 1f else 0.38f
    }
}
