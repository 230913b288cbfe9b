/*
 * Holds an order row's four views, looked up once when the holder is created so binding a row
 * reuses them instead of searching the layout again.
 */
package app.profile.payments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import no.talrebex.jalritia.R

/** An order row's views (completion_pending_list_item): type, status, cost and status icon. */
class CompletionPendingAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.orderTitle)
    val subtitle: TextView = itemView.findViewById(R.id.orderSubtitle)
    val cost: TextView = itemView.findViewById(R.id.orderCost)
    val icon: ImageView = itemView.findViewById(R.id.orderStatusIcon)
}
