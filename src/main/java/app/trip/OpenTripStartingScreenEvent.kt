package app.trip

/**
 * Screen event that opens the trip starting screen, for the station in info when it has one.
 */
data class OpenTripStartingScreenEvent(val info: TripStartingInfo) : ScreenEvent()
