package app.listener

/** Told which station the user picked, by its remote id. */
interface StationClickListener {
    fun onStationSelected(stationId: String)
}
