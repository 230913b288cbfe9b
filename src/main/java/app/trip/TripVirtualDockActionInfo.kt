package app.trip

/** The tag the virtual dock action screen is shown under. */
data class TripVirtualDockActionInfo(val tag: String)
