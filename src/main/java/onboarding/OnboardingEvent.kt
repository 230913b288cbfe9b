package onboarding

/** One-off events of the phone-number screen, sent through PhoneAuthViewModel.eventChannel. */
sealed class OnboardingEvent

object ResetEvent : OnboardingEvent()

/** Opens the help content screen. */
object AreasEntity : OnboardingEvent()

object ShowSystemPicker : OnboardingEvent()

object DismissSnackbar : OnboardingEvent()

/** isValid enables the login button; the other two follow loading alone. */
data class FormValidity(val isInputEnabled: Boolean, val isValid: Boolean, val isConsentEnabled: Boolean)

data class ConsentVisibility(
    val termsOfUseVisible: Boolean,
    val registrationAgreementVisible: Boolean,
    val subscriptionAgreementVisible: Boolean,
    val sendDataToThirdPartiesVisible: Boolean,
)
