/*
 * Holds one trip row as ready-to-show strings and visibility flags, so the view does no
 * formatting; as a data class, equality compares every field.
 */
package triphistory

import app.ui.vehicle.VehicleDescriptionViewState

data class TripHistoryDataItem(
        val itemId: Long,
        val headerId: Long,
        val isDayOfMonthVisible: Boolean,
        val formattedDayOfMonth: String,
        val formattedStartTime: String,
        val formattedEndTime: String,
        val partOfDayText: String,
        val startLocationText: String,
        val endLocationText: String,
        val isEndTripLineVisible: Boolean,
        val readableDuration: String,
        val vehicleDescriptionViewState: VehicleDescriptionViewState,
        val formattedDistance: String,
        val isDistanceVisible: Boolean
) : TripHistoryItem()
