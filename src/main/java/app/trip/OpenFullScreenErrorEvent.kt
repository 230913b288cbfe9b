package app.trip

import app.alert.AlertMessage

/**
 * Open full screen error.
 */
data class OpenFullScreenErrorEvent(val info: AlertMessage) : ScreenEvent()
