/*
 * Drives an SMS code verification screen. The verify and resend button states are recomputed from
 * the code text and the loading and verifying flags. login launches a coroutine that sends the
 * code, the stored verification token and the consent list. On success it stores the API token,
 * current user and user id, sets the verifying flag and fires verifiedEvent. On failure it maps
 * the error to a string resource and posts it through errorMessage.
 */
package no.talrebex.jalritia.ui.authentication.smscode

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.jalritia.util.AppUtils
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.PhoneNumberFormatter
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils
import logging.AppLog
import analytics.Analytics
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jalritia.AuthTokenStore
import app.jalritia.UserRepository
import messages.AlertMessage
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.PhoneVerificationError
import no.talrebex.jalritia.model.PhoneVerificationErrorCode

class SmsOtpAuthViewModel(
    val networkStateHolder: NetworkStateHolder,
    val analytics: Analytics,
    val phoneNumberFormatter: PhoneNumberFormatter,
    val userRepository: UserRepository,
    val authRepository: AuthTokenStore,
) : ViewModel() {

    /**
     * Only chooses the analytics label that login logs.
     */
    var isNewUser: Boolean = false
    var items: List<LegalConsentInput>? = null
    /**
     * Cleared in onCleared when the view model is destroyed.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    @JvmField
    val phoneNumber: MutableLiveData<AlertMessage> = MutableLiveData()
    @JvmField
    val verificationCode: MutableLiveData<String> = MutableLiveData("")
    /**
     * Both flags start false for the same reason: the button updates assert them non-null.
     */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Becomes true only after a successful verification and is never reset here, so both buttons
     * stay disabled from then on.
     */
    val isVerifying: MutableLiveData<Boolean> = MutableLiveData(false)
    val verifyButtonEnabled: MediatorLiveData<Boolean> = MediatorLiveData()
    @JvmField
    val resendButtonEnabled: MediatorLiveData<Boolean> = MediatorLiveData()
    val errorMessage: SingleLiveEvent<AlertMessage> = SingleLiveEvent()
    val verifiedEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * A MediatorLiveData observes its sources only while it has active observers, so the button
     * states are recomputed only while the screen observes them.
     */
    init {
        // Recompute the button states whenever one of their inputs changes
        verifyButtonEnabled.addSource(verificationCode) { updateVerifyButtonState() }
        verifyButtonEnabled.addSource(isLoading) { updateVerifyButtonState() }
        verifyButtonEnabled.addSource(isVerifying) { updateVerifyButtonState() }
        resendButtonEnabled.addSource(isLoading) { updateResendButtonState() }
        resendButtonEnabled.addSource(isVerifying) { updateResendButtonState() }
    }

    fun login() {
        analytics.logEvent(
            "Login",
            if (isNewUser) "New user" else "Existing user"
        )
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            verifySmsCode(verificationCode.value!!)
        }
    }

    private suspend fun verifySmsCode(code: String) {
        if (networkStateHolder.isConnected.get()) {
            // A missing or empty token gets the expired message without any request being sent.
            val requestToken = authRepository.getVerificationToken()?.value
            if (requestToken.isNullOrEmpty()) {
                errorMessage.value = AlertMessage(R.string.error_phone_verification_expired)
            } else {
                isLoading.value = true
                try {
                    // Null items are sent as an empty list.
                    val userVerificationResponse = userRepository.remoteDataSource.verifyPhoneWithSms(
                        code, requestToken, items ?: emptyList()
                    )
                    AppLog.info("User phone number is successfully verified with SMS. Saving.")
                    authRepository.saveApiToken(userVerificationResponse.token)
                    userRepository.setCurrentUser(userVerificationResponse.user)
                    AppUtils.saveUserId(userVerificationResponse.user.id?.value)
                    // isVerifying is set before isLoading is cleared so the verify button is not
                    // briefly re-enabled. If isLoading dropped first with a code of four or more
                    // digits, updateVerifyButtonState would emit true for one update.
                    isVerifying.value = true
                    isLoading.value = false
                    verifiedEvent.value = true
                } catch (error: Exception) {
                    AppLog.error("SMS phone verification failed: ${ThrowableUtils.message(error)}")
                    isLoading.value = false

                    // Only PhoneVerificationError carries a code. The three known codes get
                    // specific messages, and any other code or exception type falls back to the
                    // generic message.
                    val errorResId = if (error is PhoneVerificationError) {
                        when (error.errorCode) {
                            PhoneVerificationErrorCode.ERR_INVALID_PHONE_VERIFICATION_CODE ->
                                R.string.error_phone_verification_code
                            PhoneVerificationErrorCode.ERR_PHONE_VERIFICATION_EXPIRED ->
                                R.string.error_phone_verification_expired
                            PhoneVerificationErrorCode.ERR_PHONE_VERIFICATION_ERROR ->
                                R.string.error_phone_verification_error
                            else ->
                                R.string.error_generic
                        }
                    } else {
                        R.string.error_generic
                    }

                    errorMessage.value = AlertMessage(errorResId)
                }
            }
        } else {
            AppLog.debug("No network. Cannot verify SMS code.")
            errorMessage.value = AlertMessage(R.string.error_network)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    private fun updateVerifyButtonState() {
        // The verify button needs at least four characters and no request running or finished. For
        // example, "123" gives false, and "1234" while idle gives true.
        verifyButtonEnabled.value =
            !isLoading.value!! && verificationCode.value!!.length >= 4 && !isVerifying.value!!
    }

    private fun updateResendButtonState() {
        resendButtonEnabled.value = !isLoading.value!! && !isVerifying.value!!
    }

    /** The forms in which the observer and coroutine shells (ui.smscode) reach the private steps. */
    companion object {
        /**
         * Each function forwards to the private member of the given instance, so it has the same
         * effects as calling that member directly.
         */
        fun updateVerifyButtonState(owner: SmsOtpAuthViewModel) = owner.updateVerifyButtonState()
        fun updateResendButtonState(owner: SmsOtpAuthViewModel) = owner.updateResendButtonState()
        suspend fun verifySmsCode(owner: SmsOtpAuthViewModel, code: String) = owner.verifySmsCode(code)
    }
}
