package app.graphql

import app.command.Command

/**
 * Command naming one station by id. Equal ids make equal commands.
 */
data class StationDetails(
  val stationId: String
) : Command()
