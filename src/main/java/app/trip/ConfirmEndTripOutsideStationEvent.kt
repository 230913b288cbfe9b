package app.trip

/** Asks the user to confirm ending the trip outside a station, with the fee it costs. */
data class ConfirmEndTripOutsideStationEvent(val alertInfo: FeeInfo) : ScreenEvent()
