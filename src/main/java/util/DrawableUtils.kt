/*
 * Places one compound drawable on a text view: the drawable is made mutable and wrapped, tinted if
 * a tint is given, sized, and put in its position's slot alone.
 */
package util

import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import widget.CompoundDrawable

object DrawableUtils {
    /** Puts [compoundDrawable] on its side of [view], sized and tinted; the other sides stay. */
    fun setCompoundDrawables(view: TextView, compoundDrawable: CompoundDrawable) {
        val drawable = DrawableCompat.wrap(compoundDrawable.drawable.mutate())
        compoundDrawable.tint?.let { DrawableCompat.setTintList(drawable, it) }
        val size = compoundDrawable.size
        drawable.setBounds(0, 0, size?.width ?: drawable.intrinsicWidth, size?.height ?: drawable.intrinsicHeight)
        val drawables = view.compoundDrawablesRelative
        // The ordinals of START, TOP, END and BOTTOM follow the relative array's order, so END
        // writes index 2.
        drawables[compoundDrawable.position.ordinal] = drawable
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
    }
}
