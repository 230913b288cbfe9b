/*
 * Draws a sticky section header over the trip history list after its rows are drawn. On each frame
 * it finds the header at or above the first visible row and binds a fresh holder to it. It lays
 * that holder out at the list's width and draws it at the top, shifted up as the next header
 * reaches it.
 */
package app.ui

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import triphistory.TripHistoryAdapter

/**
 * Keeps the header of the topmost row's section drawn over the top of the list; the next header
 * pushes it up as it arrives.
 */
class HeaderItemDecoration(private val adapter: TripHistoryAdapter) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        // Walks back from the top row to position 0; when no header lies at or above it, nothing
        // is drawn.
        val headerPosition = (position downTo 0).firstOrNull { adapter.getItemViewType(it) == TripHistoryAdapter.TYPE_HEADER } ?: return
        val holder = adapter.createViewHolder(parent, TripHistoryAdapter.TYPE_HEADER)
        adapter.bindViewHolder(holder, headerPosition)
        val header = holder.itemView
        header.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        header.layout(0, 0, parent.width, header.measuredHeight)
        val next = parent.getChildAt(1)
        val nextPosition = next?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        // Example: with a header height of 40 and the next header's top at 25, the offset is -15,
        // so the drawn header slides up as the next one arrives.
        val offset = if (nextPosition != RecyclerView.NO_POSITION &&
            adapter.getItemViewType(nextPosition) == TripHistoryAdapter.TYPE_HEADER && next!!.top < header.height
        ) next.top - header.height else 0
        c.save()
        c.translate(0f, offset.toFloat())
        header.draw(c)
        c.restore()
    }
}

/** A sectioned list's sticky header. */
fun ItemDecoration(adapter: TripHistoryAdapter): RecyclerView.ItemDecoration = HeaderItemDecoration(adapter)
