package app.trip

/** The argument the trip options dialog gives the add-station screen: the trip is being extended. */
object PrimaryFragment {
    const val ARG_EXTENDING_TRIP = "ARG_EXTENDING_TRIP"
}

/** The argument that lets the add-station screen offer inactive stations. */
object TripStation {
    const val ARG_ALLOW_INACTIVE_STATIONS = "ARG_ALLOW_INACTIVE_STATIONS"
}
