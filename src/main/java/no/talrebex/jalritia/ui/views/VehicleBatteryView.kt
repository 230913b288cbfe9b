/*
 * Shows a battery status row whose colours and size come from XML attributes read once in the
 * constructor, and whose content is filled in by setData. The constructor picks colour fallbacks,
 * then sizes the icon and text for the chosen FilterState. setData later toggles visibility,
 * pushes flags into the data binding and sets the texts and the battery fill level.
 */
package no.talrebex.jalritia.ui.views

import app.graphql.AttrIds

import app.ui.vehicle.VehicleBatteryViewState

import sizing.FilterState

import app.binding.StatusRowBinding

import androidx.core.content.ContextCompat

import util.dpToPx
import app.jalritia.util.AppUtils.setTextSizeFromResource

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class VehicleBatteryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Attaches the inflated row to this view.
     */
    private val binding: StatusRowBinding = StatusRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val batteryColor = ContextCompat.getColorStateList(context, 2131099799)
        val rangeIconColor = ContextCompat.getColorStateList(context, 2131100531)
        val attributes = context.theme.obtainStyledAttributes(attrs, AttrIds.attrIds, 0, 0)
        try {
            // Attribute indexes 0 and 1 hold the tint and the icon tint, each falling back to a
            // colour resource when unset; index 2 holds the size variant.
            binding.tintColor = attributes.getColorStateList(0) ?: batteryColor
            binding.iconTint = attributes.getColorStateList(1) ?: rangeIconColor
            binding.executePendingBindings()

            val filterStates = FilterState.values()
            val filterStateIndex = attributes.getInt(2, 0)
            // An index outside FilterState's values, such as -1, falls back to SMALL; an unset
            // attribute gives index 0.
            when (filterStates.getOrElse(filterStateIndex) { FilterState.SMALL }) {
                FilterState.SMALL -> {

                    // Changing the existing params and then assigning them back makes the view
                    // request a new layout, which changing them alone would not.
                    binding.icon.layoutParams.apply {
                        width = FrameLayout.LayoutParams.WRAP_CONTENT
                        height = FrameLayout.LayoutParams.WRAP_CONTENT
                    }.also { lp ->
                        binding.icon.layoutParams = lp
                    }

                    binding.icon.setPaddingRelative(
                        2.dpToPx(context),
                        1.dpToPx(context),
                        3.dpToPx(context),
                        1.dpToPx(context))

                    binding.tvBatteryPercentage.setTextSizeFromResource(2131165902)
                    binding.tvVehicleRange.setTextSizeFromResource(2131165904)
                }
                FilterState.LARGE -> {

                    binding.icon.layoutParams.apply {
                        // LARGE uses a fixed 36 by 18 dp icon instead of wrapping its content.
                        width = 36.dpToPx(context)
                        height = 18.dpToPx(context)
                    }.also { lp ->
                        binding.icon.layoutParams = lp
                    }

                    binding.icon.setPaddingRelative(
                        3.dpToPx(context),
                        3.dpToPx(context),
                        5.dpToPx(context),
                        3.dpToPx(context))

                    binding.tvBatteryPercentage.setTextSizeFromResource(2131165904)
                    binding.tvVehicleRange.setTextSizeFromResource(2131165903)
                }
            }
        } finally {
            // Sits in finally so the TypedArray is recycled even if a lookup or layout change
            // throws.
            attributes.recycle()
        }
    }

    fun setData(data: VehicleBatteryViewState) {
        binding.apply {
            // When battery info is hidden, only visibility changes; the flags, texts and level
            // keep their previous values.
            if (data.showBatteryInfo) {
                visibility = VISIBLE
                enabled = data.isActive
                hasCheck = data.showRange
                // The fields above are plain fields that mark nothing: the whole binding is run again.
                invalidateAll()
                executePendingBindings()
                tvVehicleRange.text = data.rangeText
                // A null percentage becomes empty text.
                tvBatteryPercentage.text = data.batteryPercentageText ?: ""
                // A null level leaves the fill as it was. The icon's drawable must be a
                // ClipDrawable or the cast throws; drawable levels run from 0 to 10000, where
                // 10000 shows it unclipped.
                data.batteryDrawableLevel?.let { level ->
                    (icon.drawable as ClipDrawable).level = level
                }
            } else {
                visibility = View.GONE
            }
        }
    }
}
