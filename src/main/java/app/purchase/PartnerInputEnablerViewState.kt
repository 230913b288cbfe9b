package app.purchase

import common.AlertMessage

/**
 * Hidden by default, with an empty checkbox label.
 */
data class PartnerInputEnablerViewState(
    val isVisible: Boolean = false,
    val checkboxText: AlertMessage = AlertMessage()
)
