package tripui

import messages.AlertMessage

/**
 * The primary (unlock or pause) and secondary (end) trip actions.
 */
data class TripActionsViewState(
    val tripPrimaryActionButtonText: AlertMessage = AlertMessage(),
    val isPrimaryActionVisible: Boolean = false,
    val isPrimaryActionEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val tripSecondaryActionButtonText: AlertMessage = AlertMessage(),
    val isSecondaryActionVisible: Boolean = false,
    val isSecondaryActionEnabled: Boolean = false,
)
