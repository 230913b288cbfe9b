/*
 * Immutable state for an action button: its text, visibility and enabled flag.
 */
package app.purchase

import messages.AlertMessage

data class MilanAtmActionButtonViewState(
    val text: AlertMessage = AlertMessage(),
    val isVisible: Boolean = false,
    val isEnabled: Boolean = true
)
