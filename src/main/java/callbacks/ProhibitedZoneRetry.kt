package callbacks

import app.trip.ProhibitedZoneEvent
import no.talrebex.jalritia.ui.main.MainActivity

/** The prohibited-zone dialog's "end": ends the trip again with the fee accepted; kind 29. */
class ProhibitedZoneRetry(private val event: ProhibitedZoneEvent, val kind: Int, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val stationId = event.stationId
        if (stationId != null) {
            activity.tripViewModel.endTripAtStationVirtually(stationId, true)
        } else {
            activity.tripViewModel.confirmEndTripOutsideStation(true)
        }
    }
}
