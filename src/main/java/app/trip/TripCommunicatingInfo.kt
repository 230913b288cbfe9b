/*
 * Pairs an alert message with a private tag that defaults to Communicating.
 */
package app.trip

import messages.AlertMessage

data class TripCommunicatingInfo(
    val textInfo: AlertMessage,
    private val tag: String = "Communicating"
)
