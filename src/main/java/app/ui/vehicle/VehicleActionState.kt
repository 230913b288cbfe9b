package app.ui.vehicle

import messages.AlertMessage

/**
 * The vehicle details' action buttons (reserve or unlock, and the secondary one) and the reason
 * shown when the action is disabled.
 */
data class VehicleActionState(
    val isLoading: Boolean = false,
    val unlockButtonText: AlertMessage = AlertMessage(),
    val isUnlockButtonVisible: Boolean = false,
    val isUnlockButtonEnabled: Boolean = false,
    val secondaryButtonText: AlertMessage = AlertMessage(),
    val isMessageVisible: Boolean = false,
    val message: AlertMessage = AlertMessage(),
)
