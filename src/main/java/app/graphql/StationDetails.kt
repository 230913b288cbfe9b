package app.graphql

import app.command.Command

/**
 * Command naming one station by id. Equal ids make equal commands.
 */
data class StationDetails(
  val stationId: String
) : Command() {
  /** The station id, as the main screen reads it. */
  val value: String get() = stationId
}
