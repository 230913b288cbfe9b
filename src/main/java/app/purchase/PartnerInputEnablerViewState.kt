package app.purchase

import messages.AlertMessage

/**
 * Hidden by default, with an empty checkbox label.
 */
data class PartnerInputEnablerViewState(
    val isVisible: Boolean = false,
    val checkboxText: AlertMessage = AlertMessage()
)
