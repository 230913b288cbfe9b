package app.trip

import messages.AlertMessage

/**
 * Open full screen error.
 */
data class OpenFullScreenErrorEvent(val info: AlertMessage) : ScreenEvent()
