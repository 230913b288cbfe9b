/*
 * Holds the two display strings shown for a station: a title and a subtitle.
 */
package app.ui.vehicle

data class StationViewState(
    val stationTitle: String,
    val stationSubtitle: String
)
