package app.trip

/**
 * Screen event that carries the TripCommunicatingInfo for the screen it opens.
 */
data class OpenCommunicatingScreenEvent(val info: TripCommunicatingInfo) : ScreenEvent()
