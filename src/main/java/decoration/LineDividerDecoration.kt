package decoration

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/** A list's rows divided by the given line drawable. */
class LineDividerDecoration(context: Context, @DrawableRes line: Int) : DividerItemDecoration(context, VERTICAL) {
    init {
        ContextCompat.getDrawable(context, line)?.let { setDrawable(it) }
    }
}
