/*
 * Shows the trip history list with two row kinds, month headers and trips, through a ListAdapter
 * that diffs each new list against the old one with the callback it is given. getItemViewType
 * picks the kind from the item's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills that layout's text views from the item. DIFF_CALLBACK is a ready callback
 * for the constructor: it matches rows by header or trip id and rebinds a matched row when its
 * item has changed.
 */
package triphistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.talrebex.jalritia.R

/** The trip history rows: month headers and trips. */
class TripHistoryAdapter(diffCallback: DiffUtil.ItemCallback<TripHistoryItem>) :
    ListAdapter<TripHistoryItem, TripHistoryAdapter.RowHolder>(diffCallback) {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Any item that is not a header gets the trip type.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is TripHistoryHeaderItem) TYPE_HEADER else TYPE_TRIP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        // The view type alone selects the layout; false leaves attaching the row to the
        // RecyclerView.
        val layout = if (viewType == TYPE_HEADER) R.layout.item_trip_history_header else R.layout.item_trip_history
        return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        when (val item = getItem(position)) {
            is TripHistoryHeaderItem -> view.findViewById<TextView>(R.id.tripHistoryHeaderText).text = item.headerText
            is TripHistoryDataItem -> {
                view.findViewById<TextView>(R.id.tripHistoryDay).apply {
                    // Rows are recycled, so visibility is set on every bind, both to show and to
                    // hide; the same goes for the end line and the distance.
                    isVisible = item.isDayOfMonthVisible
                    // Day and part of day share one view, joined by a space: "12" and "morning"
                    // give "12 morning".
                    text = "${item.formattedDayOfMonth} ${item.partOfDayText}"
                }
                view.findViewById<TextView>(R.id.tripHistoryStart).text = "${item.formattedStartTime} ${item.startLocationText}"
                view.findViewById<TextView>(R.id.tripHistoryEnd).apply {
                    isVisible = item.isEndTripLineVisible
                    text = "${item.formattedEndTime} ${item.endLocationText}"
                }
                view.findViewById<TextView>(R.id.tripHistoryDuration).text = item.readableDuration
                view.findViewById<TextView>(R.id.tripHistoryVehicle).text = item.vehicleDescriptionViewState.title
                view.findViewById<TextView>(R.id.tripHistoryDistance).apply {
                    isVisible = item.isDistanceVisible
                    text = item.formattedDistance
                }
            }
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        private const val TYPE_TRIP = 1

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TripHistoryItem>() {
            // Items of different kinds never match. Headers match by headerId and trips by itemId,
            // so a trip whose details change keeps its row and is rebound instead of being removed
            // and inserted.
            override fun areItemsTheSame(oldItem: TripHistoryItem, newItem: TripHistoryItem): Boolean = when {
                oldItem is TripHistoryHeaderItem && newItem is TripHistoryHeaderItem -> oldItem.headerId == newItem.headerId
                oldItem is TripHistoryDataItem && newItem is TripHistoryDataItem -> oldItem.itemId == newItem.itemId
                else -> false
            }

            // Matched rows are compared with equals, so any unequal pair is rebound.
            override fun areContentsTheSame(oldItem: TripHistoryItem, newItem: TripHistoryItem): Boolean = oldItem == newItem
        }
    }
}
