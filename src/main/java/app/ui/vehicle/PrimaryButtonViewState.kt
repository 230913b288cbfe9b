/*
 * Holds what the vehicle sheet's primary button shows: whether it is visible, its action, its
 * label, whether it is enabled, and an optional informative line with a text style. Every field
 * defaults to hidden, disabled and undefined. The companion invoke builds the same state from
 * differently named parameters, each mapping one to one onto a property.
 */
package app.ui.vehicle

import messages.AlertMessage
import app.text.TextStyle

/**
 * The fragment reads only isAdditionalInfoVisible, additionalInfoType and additionalInfoText from
 * this state, to show or hide the informative line.
 */
data class PrimaryButtonViewState(
    val isVisible: Boolean = false,
    val primaryButtonAction: PrimaryButtonAction = PrimaryButtonAction.UNDEFINED,
    val text: AlertMessage = AlertMessage(),
    val isEnabled: Boolean = false,
    val isAdditionalInfoVisible: Boolean = false,
    val additionalInfoText: AlertMessage = AlertMessage(),
    val additionalInfoType: TextStyle = TextStyle.NORMAL
) {
    companion object {
        /**
         * The state under the names the vehicle sheet's view model builds it with.
         */
        operator fun invoke(
            visible: Boolean,
            action: PrimaryButtonAction = PrimaryButtonAction.UNDEFINED,
            message: AlertMessage = AlertMessage(),
            enabled: Boolean = false,
            showInformativeText: Boolean = false,
            informativeText: AlertMessage = AlertMessage(),
            informativeTextStyle: TextStyle = TextStyle.NORMAL,
        ) = PrimaryButtonViewState(
            isVisible = visible,
            primaryButtonAction = action,
            text = message,
            isEnabled = enabled,
            isAdditionalInfoVisible = showInformativeText,
            additionalInfoText = informativeText,
            additionalInfoType = informativeTextStyle,
        )
    }
}
