/*
 * Binds StationsListItem entries to recycled StationViewHolder rows, and a row tap passes the
 * station's remoteId to the StationClickListener. The owner replaces stations wholesale and must
 * call a notify method afterwards. For an enabled station, each bind rebuilds the chip row. It
 * adds one chip per vehicle-category availability, then dock chips chosen by station type, then
 * puts them all in the container with a start margin on every chip but the first.
 */
package app.stationlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.listener.StationClickListener
import app.station.VehicleCategoryStyle
import app.widget.StationChip
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.StationType

class StationsListAdapter(val stationClickListener: StationClickListener) :
	RecyclerView.Adapter<StationViewHolder>() {

	var stations: List<StationsListItem> = emptyList()

	override fun getItemCount() = stations.size

	/**
	 * The id is station.hashCode() widened to Long; a position outside the list yields -1.
	 */
	override fun getItemId(position: Int) =
		stations.getOrNull(position)?.station?.hashCode()?.toLong() ?: -1L

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		StationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_station, parent, false))

	override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
		val listener = stationClickListener
		val sli = stations[position]

		val station = sli.station
		val title = if (sli.isSuperpowersOnly) "💪 ${station.title}" else station.title

		holder.titleView.text = title
		holder.distanceView.isVisible = sli.isLocationKnown
		holder.distanceView.text = sli.distanceText
		// Both are cleared because holders are recycled; otherwise chips from an earlier row would
		// pile up.
		holder.chipViews.clear()
		holder.vehicleContainer.removeAllViews()

		if (station.isEnabled) {
			// While the user is riding, the category chips are shown disabled.
			val disabled = sli.isUserRiding
			for (availability in station.availability.vehicleCategoriesAvailability) {
				val style = VehicleCategoryStyle.fromCategory(availability.category)
				val chip = StationChip(holder.itemView.context)
				chip.setIconAndText(style.iconRes, availability.availableCount.toString())
				chip.isEnabled = !disabled
				holder.chipViews.add(chip)
			}
			// HYBRID gets two dock chips, physical then virtual; any other type adds none.
			when (station.type) {
				StationType.PHYSICAL -> holder.addAvailabilityChip(station, disabled, true)
				StationType.VIRTUAL -> holder.addAvailabilityChip(station, disabled, false)
				StationType.HYBRID -> {
					holder.addAvailabilityChip(station, disabled, true)
					holder.addAvailabilityChip(station, disabled, false)
				}
				else -> {}
			}
			for ((index, chip) in holder.chipViews.withIndex()) {
				// -2 is WRAP_CONTENT for both width and height.
				val params = LinearLayout.LayoutParams(-2, -2)
				if (index != 0) {
					params.marginStart = holder.chipMarginPx
				}
				holder.vehicleContainer.addView(chip, params)
			}
			holder.vehicleContainer.isVisible = true
		} else {
			holder.vehicleContainer.isGone = true
		}

		// The listener is set on every bind, replacing the one left by the station that earlier
		// used this recycled row.
		holder.itemView.setOnClickListener { listener.onStationSelected(station.remoteId) }
	}
}
