package app.trip

import app.common.AlertState

/** Shows an alert raised by the station sheet, such as an unlock asked for while offline. */
data class ShowAlertEvent(val alertState: AlertState) : ScreenEvent()
