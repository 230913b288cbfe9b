/*
 * Requests an unlock at the station named in the request data, and does nothing when it carries no
 * vehicle category.
 */
package app.trip

import app.station.StationUnlockRequestData
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun TripViewModel.processPhysicalDockAction(stationUnlockRequestData: StationUnlockRequestData) {
    val stationId = stationUnlockRequestData.stationId
    val categoryId = stationUnlockRequestData.vehicleCategory

    requestUnlockAtStation(stationId, categoryId ?: return)
}
