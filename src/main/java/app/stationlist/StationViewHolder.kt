/*
 * Holds the views of one station row and collects the chips for that row. The adapter later places
 * those chips in the vehicle container.
 */
package app.stationlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.widget.StationChip
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Station

class StationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	val titleView = view.findViewById<TextView>(R.id.stationTitle)!!
	val distanceView = view.findViewById<TextView>(R.id.stationDistance)!!
	val vehicleContainer = view.findViewById<ViewGroup>(R.id.stationVehicleContainer)!!
	/**
	 * Chips are only gathered here; the adapter clears this list on each bind and adds the chips
	 * to vehicleContainer itself.
	 */
	val chipViews = ArrayList<StationChip>()

	val chipMarginPx = view.context.resources.getDimensionPixelSize(R.dimen.station_item_margin)

	fun addAvailabilityChip(station: Station, enabled: Boolean, isBike: Boolean) {
		val chip = StationChip(itemView.context)
		// Operations-managed capacity always shows ∞; otherwise bikes show physical docks and the
		// rest show virtual docks.
		val count = when {
			station.operationsManagesCapacity -> "∞"
			isBike -> station.availablePhysicalDocks
			else -> station.availableVirtualDocks
		}.toString()
		val icon = if (isBike) R.drawable.vehicle_category_e else R.drawable.vehicle_category_r
		chip.setIconAndText(icon, count)
		chip.isEnabled = enabled
		// The chip is not added to any view here, only queued for the adapter's layout pass.
		chipViews.add(chip)
	}
}
