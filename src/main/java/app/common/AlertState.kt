package app.common

import messages.AlertMessage

/** An alert to show: its message and whether the user may dismiss it. */
data class AlertState(val message: AlertMessage, val cancelable: Boolean)
