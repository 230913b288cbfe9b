package app.tags

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import common.Bounds

/** A compound drawable of a text view: where it goes, its size and its tint. */
data class TintEntry(
    val direction: Direction,
    val drawable: Drawable?,
    val bounds: Bounds? = null,
    val colorStateList: ColorStateList? = null,
) {
    /** In setCompoundDrawablesRelative order. */
    enum class Direction { START, TOP, END, BOTTOM }
}
