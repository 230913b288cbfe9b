/*
 * Event whose message OnboardingFragment resolves with a Context and shows as a snackbar.
 */
package onboarding

import messages.AlertMessage

data class ShowSnackbar(
    val message: AlertMessage,
) : OnboardingEvent()
