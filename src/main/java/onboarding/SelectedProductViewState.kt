/*
 * Holds the product message and its visibility; OnboardingFragment writes it into formState.
 */
package onboarding

import messages.AlertMessage

data class SelectedProductViewState(
    val text: AlertMessage = AlertMessage(),
    val isVisible: Boolean,
)
