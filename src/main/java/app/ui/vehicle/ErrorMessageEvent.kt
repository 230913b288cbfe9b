package app.ui.vehicle

import messages.AlertMessage

/**
 * A failed reservation or unlock, with the message to show.
 */
data class ErrorMessageEvent(val message: AlertMessage) : VehicleDetailsState()
