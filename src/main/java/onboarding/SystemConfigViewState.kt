/*
 * Holds the system switch and environment label state; by default both are hidden and the label is
 * a default AlertMessage.
 */
package onboarding

import messages.AlertMessage

data class SystemConfigViewState(
    val isSystemSwitchVisible: Boolean = false,
    val isEnvironmentLabelVisible: Boolean = false,
    val environmentLabel: AlertMessage = AlertMessage(),
)
