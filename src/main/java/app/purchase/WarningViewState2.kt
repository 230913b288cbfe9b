/*
 * Holds a warning's visibility and message, hidden and empty by default.
 */
package app.purchase

import messages.AlertMessage

data class WarningViewState2(val isVisible: Boolean = false, val text: AlertMessage = AlertMessage()) {
  override fun toString() = "WarningViewState(isVisible=$isVisible, text=$text)"
}
