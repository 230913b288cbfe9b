package app.station

/**
 * The distance to the station, as shown in its sheet.
 */
data class DistanceState(val visible: Boolean, val text: String)
