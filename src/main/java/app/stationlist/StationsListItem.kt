/*
 * Ready-to-bind data for one station row, read by StationsListAdapter on each bind.
 */
package app.stationlist

import no.talrebex.jalritia.model.Station

data class StationsListItem(
	val station: Station,
	val isLocationKnown: Boolean,
	val distanceText: String,
	val isUserRiding: Boolean,
	val isSuperpowersOnly: Boolean
)
