/*
 * Immutable pair of the station's title and subtitle display texts.
 */
package app.trip

data class StationViewState(
    val stationTitle: String,
    val stationSubtitle: String
)
