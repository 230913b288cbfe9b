/*
 * Immutable pair of a title and a message text for an alert.
 */
package app.purchase

data class AlertMessage(
    val title: String,
    val message: String
)
