/*
 * Single-line text view that shows a vehicle's title, an optional subtitle in parentheses and a
 * tinted leading icon. The init block first reads colors from the view's own attributes, falling
 * back to defaults. It then applies the theme's textViewStyle text appearance and finally sets a
 * fixed layout: icon padding, end ellipsis, one line and text size. setData then fills in the
 * text, enabled state and icon for each vehicle.
 */
package no.talrebex.jalritia.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import no.talrebex.jalritia.R
import app.jalritia.util.AppUtils.dpToPx
import app.jalritia.util.AppUtils.setTextSizeFromResource
import app.ui.vehicle.VehicleDescriptionViewState

class VehicleDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs, 0) {

    /**
     * The tint given to every icon in setData: green unless the layout sets vdvIconTint.
     */
    private var iconTint: ColorStateList?

    init {
        val normalTextColor = ContextCompat.getColorStateList(context, R.color.gray_085)
        iconTint = ContextCompat.getColorStateList(context, R.color.green)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.VehicleDescriptionView,
            0,
            0
        ).apply {
            try {
                // Uses vdvTextColor when the layout gives one, otherwise gray_085.
                setTextColor(getColorStateList(R.styleable.VehicleDescriptionView_vdvTextColor) ?: normalTextColor)
                getColorStateList(R.styleable.VehicleDescriptionView_vdvIconTint)?.let { iconTint = it }
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                recycle()
            }
        }

        context.theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.textViewStyle)
        ).apply {
            try {
                // -1 marks a theme without textViewStyle, and then the text appearance is left as
                // it is.
                val resourceId = getResourceId(0, -1)
                if (resourceId != -1) {
                    setTextAppearance(resourceId)
                }
            } finally {
                recycle()
            }
        }

        compoundDrawablePadding = dpToPx(8, context)
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        maxLines = 1
        // This runs after setTextAppearance, so this size replaces any size the theme's style set.
        setTextSizeFromResource(R.dimen.normal_text_size)
    }

    fun setData(viewState: VehicleDescriptionViewState) {
        isEnabled = viewState.isActive
        text = viewState.run {
            when {
                // A blank title shows "?" even when a subtitle is visible; title "Bike" with
                // visible subtitle "12" gives "Bike (12)".
                title.isBlank() -> "?"
                isSubtitleVisible -> StringBuilder(title).append(" (").append(subtitle)
                    .append(")").toString()
                else -> title
            }
        }

        // A resource id of 0 means no icon, and clearing also removes an icon left from an earlier
        // call.
        if (viewState.iconResId == 0) {
            setCompoundDrawablesRelative(null, null, null, null)
        } else {
            // mutate keeps the bounds and tint set here from changing other users of the same
            // drawable.
            val icon = ContextCompat.getDrawable(context, viewState.iconResId)?.mutate()
            val iconSize = context.resources.getDimensionPixelSize(R.dimen.small_icon_size)
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so without this
            // the icon could have no size.
            icon?.setBounds(0, 0, iconSize, iconSize)
            icon?.setTintList(iconTint)
            setCompoundDrawablesRelative(icon, null, null, null)
        }
    }
}
