package widget

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import graphics.DrawableSize
import util.DrawablePosition

/**
 * A drawable to put beside a text view's text: its size (null keeps the intrinsic size), its tint
 * (null keeps its colours) and its side.
 */
class CompoundDrawable(
    val drawable: Drawable,
    val size: DrawableSize?,
    val tint: ColorStateList?,
    val position: DrawablePosition,
)
