/*
 * Holds onboarding state and decides each next onboarding destination, publishing the result as
 * one-shot events that OnboardingActivity observes. Initial values come from the SavedStateHandle,
 * but only isNewUser is written back, through setNewUser. Routing moves through chained calls:
 * checkTermsForNewUser leads to onTermsAccepted, and both it and checkUserStatus may reach
 * checkProfileCompleteness, which ends in routeByProfile or a forced login. Auth errors from the
 * injected handler raise the same forced-login pair of events.
 */
package no.talrebex.jalritia.ui.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.User
import app.onboarding.MainScreen
import app.onboarding.MarketingConsent
import app.onboarding.OnboardingDestination
import app.onboarding.PaymentMethodSelection
import app.onboarding.ProfileInput
import app.onboarding.TutorialScreen
import app.jalritia.AuthTokenStore
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import analytics.Analytics
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.SingleLiveEvent

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    @JvmField val analytics: Analytics,
    val savedStateHandle: SavedStateHandle,
    private val systemRepository: SystemMetadataRepository,
    val authRepository: AuthTokenStore,
    val userRepository: UserRepository,
    authErrorHandler: AuthErrorHandler
) : ViewModel() {

    val navigation = SingleLiveEvent<OnboardingDestination?>()

    /** The welcome screen's binding posts its destinations here: the same event as [navigation]. */
    @JvmField val events = navigation
    val loggedIn = SingleLiveEvent<Boolean?>()
    val errorMessageId = SingleLiveEvent<Int?>()
    val pendingAction = SingleLiveEvent<Boolean?>()

    /**
     * Starts as true, then init replaces it with the saved value.
     */
    internal var isNewUser: Boolean = true
    var productIdInput: String? = null
    var phoneNumberInput: String? = null

    /**
     * These have no initializer, so Kotlin requires the init block below to assign each one.
     */
    var productId: ProductId?
    var voucherCode: String?
    var phoneNumber: String?
    var legalConsents: List<*>?

    /** The payment page that PaymentWeb opens; set when a purchase needs the web flow. */
    var paymentUrl: String? = null

    /** A code to prefill on the SMS screen. */
    var smsCode: String? = null

    init {
        // A missing key means true, the same default the activity uses for its new-user extra.
        isNewUser = savedStateHandle.get<Boolean>(IS_NEW_USER) ?: true
        productId = savedStateHandle.get<String>(PRODUCT_ID)?.let { ProductId(it) }
        voucherCode = savedStateHandle[VOUCHER_CODE]
        phoneNumber = savedStateHandle[PHONE_NUMBER]
        legalConsents = savedStateHandle.get<List<*>>(LEGAL_CONSENTS_INPUT)
    }

    init {
        // Each emitted error posts the force-login message, then posts whether a token is still
        // stored. Collection runs in viewModelScope and ends when the view model is cleared.
        authErrorHandler.errors
            .onEach {
                errorMessageId.value = R.string.force_login_message
                loggedIn.value = authRepository.hasApiToken()
            }
            .launchIn(viewModelScope)
    }

    /**
     * The deletion request is checked first, so a deactivated account goes to MarketingConsent
     * even if its terms are unaccepted. A null user takes the last branch, where
     * checkProfileCompleteness forces a login.
     */
    internal fun checkUserStatus() {
        val user = userRepository.currentUser
        val userDeletionRequest = user?.userDeletionRequest
        if (userDeletionRequest != null) {
            AppLog.logger.info("User account was deactivated: ${userDeletionRequest.source}")
            navigation.value = MarketingConsent
        } else if (user != null && !user.agreedToTerms) {
            AppLog.logger.info("Showing Terms for existing user, who has no accepted Terms (considering as New user)")
            // Stored in saved state as well, so the later terms and profile steps treat this user
            // as new.
            setNewUser(true)
            navigation.value = TutorialScreen
        } else {
            AppLog.logger.info("Existing user already accepted terms. Checking profile completeness.")
            checkProfileCompleteness()
        }
    }

    internal fun checkTermsForNewUser() {
        // Only an explicit false shows the terms. A null user counts as accepted: onTermsAccepted
        // runs and, with no product, ends in the forced-login branch.
        if (userRepository.currentUser?.agreedToTerms == false) {
            AppLog.logger.info("Showing Terms for new user")
            navigation.value = TutorialScreen
        } else {
            AppLog.logger.info("Considering terms accepted (real: ${userRepository.currentUser?.agreedToTerms})")
            onTermsAccepted()
        }
    }

    internal fun onProductObtained() {
        if (isNewUser) {
            AppLog.logger.info("Product obtained for new user. Checking profile completeness.")
            checkProfileCompleteness()
        } else {
            AppLog.logger.info("Product obtained for existing user. Going directly to map.")
            navigation.value = MainScreen
        }
    }

    fun onTermsAccepted() {
        // redeem is true for any non-null voucher code, including an empty one.
        if (isNewUser && productId != null) {
            AppLog.logger.info("onTermsAccepted: BeforeYouProceed for new user purchasing product")
            navigation.value = PaymentMethodSelection(
                redeem = voucherCode != null
            )
        } else {
            AppLog.logger.info("onTermsAccepted: Checking profile completeness.")
            checkProfileCompleteness()
        }
    }

    fun setNewUser(isNewUser: Boolean) {
        this@OnboardingViewModel.isNewUser = isNewUser
        // Written to saved state so the value in init is restored after process death.
        savedStateHandle[IS_NEW_USER] = isNewUser
    }

    private fun routeByProfile(user: User) {
        // Both conditions must hold. For example, a new user with a complete profile still gets
        // ProfileInput.
        if (user.hasCompleteProfile(systemRepository.hasObosPartner()) && !isNewUser) {
            AppLog.logger.info("User has complete profile and it is not new user. Going to map.")
            navigation.value = MainScreen
        } else {
            AppLog.logger.info("Ask for profile data input.")
            navigation.value = ProfileInput
        }
    }

    /** Leaves onboarding for the main screen, as after a purchase that did not go through. */
    fun exitOnboarding() {
        navigation.value = MainScreen
    }

    /** Moves on from an information step, by the same profile check as after the terms. */
    fun navigateNext() = checkProfileCompleteness()

    fun checkProfileCompleteness() {
        if (userRepository.currentUser != null) {
            AppLog.logger.info("Cached user exists.")
            routeByProfile(userRepository.currentUser!!)
        } else {
            // With no cached user the profile cannot be checked. The error message is posted
            // first, then the login state based on whether a token is still stored.
            AppLog.logger.warn("Trying to verify profile completeness: cached user is null. Force logout.")
            errorMessageId.value = R.string.force_login_message
            loggedIn.value = authRepository.hasApiToken()
        }
    }

    /**
     * Saved-state keys read in init. Renaming one stops previously saved values from being
     * restored.
     */
    companion object {
        const val IS_NEW_USER: String = "IS_NEW_USER"
        const val PRODUCT_ID: String = "PRODUCT_ID"
        const val VOUCHER_CODE: String = "VOUCHER_CODE"
        const val PHONE_NUMBER: String = "PHONE_NUMBER"
        const val LEGAL_CONSENTS_INPUT: String = "LEGAL_CONSENTS_INPUT"
    }
}
