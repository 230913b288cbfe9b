package app.trip

/** Opens the virtual dock action screen of the trip. */
data class OpenTripVirtualDockActionScreenEvent(val info: TripVirtualDockActionInfo) : ScreenEvent()
