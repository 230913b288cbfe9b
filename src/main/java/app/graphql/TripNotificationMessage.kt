/*
 * Title and subtitle pair; getTripMessage places its body text in subtitle.
 */
package app.graphql

data class TripNotificationMessage(
  val title: String,
  val subtitle: String
)
