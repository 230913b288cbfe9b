package app.onboarding

import no.talrebex.jalritia.model.VoucherCode

/** Where the onboarding flow goes next; OnboardingNavigator turns each into a screen. */
sealed class OnboardingDestination

object WelcomeScreen : OnboardingDestination()

object CloseOnboarding : OnboardingDestination()

/** The product list screen. */
object LoginScreen : OnboardingDestination()

data class VoucherCodeInput(val voucherCode: VoucherCode?, val isLoggedIn: Boolean) : OnboardingDestination()

object PrivacyTerms : OnboardingDestination()

/** The phone-number screen. */
object HelpScreen : OnboardingDestination()

/** The SMS-code screen. */
object SupportScreen : OnboardingDestination()

/** The account-deactivation notice. */
object MarketingConsent : OnboardingDestination()

/** The updated-terms screen. */
object TutorialScreen : OnboardingDestination()

data class PaymentMethodSelection(val redeem: Boolean) : OnboardingDestination()

object PaymentWeb : OnboardingDestination()

object ConfirmStep : OnboardingDestination()

object ProfileInput : OnboardingDestination()

object MainScreen : OnboardingDestination()

object ProductList : OnboardingDestination()
