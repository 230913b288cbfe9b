package app.drawable

import H5.b4_2
import android.graphics.drawable.Drawable
import android.os.Handler

/** Forwards drawable callbacks to a parent drawable (type 0) or to a drawable painter. */
class DrawableCallback(val type: Int, val target: Any) : Drawable.Callback {
    /**
     * Every type other than 0 is handled as the painter case. Only 0 forwards to a parent
     * drawable.
     */
    override fun invalidateDrawable(who: Drawable) {
        val target1 = target
        when (type) {
            0 -> (target1 as DrawableTarget).invalidateSelf()
            else -> with(target1 as S4.a_2) {
                // x changes on every invalidation, even when the size set below stays the same.
                x.value++
                // 9205357640488583168L is the packed value of an unspecified size (both halves NaN)
                y.value = s0.f_2(
                    if (w.intrinsicWidth >= 0 && w.intrinsicHeight >= 0) b4_2.a(w.intrinsicWidth, w.intrinsicHeight)
                    else 9205357640488583168L
                )
            }
        }
    }

    /**
     * `when` is an uptimeMillis timestamp, which is the time base Handler.postAtTime expects.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (type) {
            0 -> (target as DrawableTarget).scheduleSelf(what, `when`)
            else -> (S4.c_2.a.value as Handler).postAtTime(what, `when`)
        }
    }

    /**
     * Removal goes through the same route that scheduling used for this type. A runnable posted to
     * the handler is removed from it.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (type) {
            0 -> (target as DrawableTarget).unscheduleSelf(what)
            else -> (S4.c_2.a.value as Handler).removeCallbacks(what)
        }
    }
}
