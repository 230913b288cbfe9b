package app.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider between the rows of a vertical list, drawn with the drawable [divider].
 */
class ItemDecoration(context: Context, @DrawableRes divider: Int) :
    DividerItemDecoration(context, RecyclerView.VERTICAL) {
    init {
        ContextCompat.getDrawable(context, divider)?.let { setDrawable(it) }
    }
}
