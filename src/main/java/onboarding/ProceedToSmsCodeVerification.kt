/*
 * Event that makes OnboardingFragment save the number and consents, then go to SupportScreen.
 */
package onboarding

data class ProceedToSmsCodeVerification(
    val data: ProceedToSmsCodeVerificationData,
) : OnboardingEvent()
