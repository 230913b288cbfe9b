package stationlist

/**
 * Which station types the station list shows.
 */
data class FilterState(val showPhysical: Boolean, val showVirtual: Boolean)
