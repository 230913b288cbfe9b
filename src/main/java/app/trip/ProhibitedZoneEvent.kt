package app.trip

/**
 * Screen event that asks the user to accept the fee for ending here; stationId is the station of
 * the end request, null outside a station.
 */
data class ProhibitedZoneEvent(val alertInfo: FeeInfo, val stationId: String?) : ScreenEvent()
