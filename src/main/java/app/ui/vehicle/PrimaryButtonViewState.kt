package app.ui.vehicle

import messages.AlertMessage
import app.text.TextStyle

/**
 * The defaults give a hidden, disabled button with no additional info shown.
 */
data class PrimaryButtonViewState(
    val isVisible: Boolean = false,
    val primaryButtonAction: PrimaryButtonAction = PrimaryButtonAction.UNDEFINED,
    val text: AlertMessage = AlertMessage(),
    val isEnabled: Boolean = false,
    val isAdditionalInfoVisible: Boolean = false,
    val additionalInfoText: AlertMessage = AlertMessage(),
    val additionalInfoType: TextStyle = TextStyle.NORMAL
)
