/*
 * Destination that opens email confirmation, carrying an optional email token.
 */
package app.onboarding

data class EmailConfirmation(val emailToken: String?) : OnboardingDestination()
