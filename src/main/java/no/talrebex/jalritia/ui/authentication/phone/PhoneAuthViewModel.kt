/*
 * Runs the phone-number login and sign-up form. Fields are MutableLiveData, and two
 * MediatorLiveData objects are recalculated by the companion's static updaters: consentVisibility
 * decides which legal consents show, and formValidity decides whether the form can be submitted.
 * Both mediators are fed by the sign-up flag, the form fields and the system metadata, through
 * PhoneAuthCallback instances that carry this model and an index. requestSmsCode checks the
 * network and builds the consent inputs. It then requests a verification token in viewModelScope,
 * stores the token and sends a navigation event. Failures end loading and show a snackbar through
 * eventChannel.
 */
package no.talrebex.jalritia.ui.authentication.phone

import messages.AlertMessage
import analytics.Analytics
import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import logging.AppLog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.ConsentEnforcement
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.LegalConsentType
import onboarding.ConsentVisibility
import onboarding.FormValidity
import onboarding.PhoneAuthCallback
import onboarding.ProceedToSmsCodeVerification
import onboarding.ProceedToSmsCodeVerificationData
import onboarding.ResetEvent
import onboarding.SelectedProductViewState
import onboarding.ShowSnackbar
import onboarding.SystemConfigViewState
import app.jalritia.AuthTokenStore
import app.jalritia.ProductRepository
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import resources.ResourcesProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils

class PhoneAuthViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val authRepository: AuthTokenStore,
    private val userRepository: UserRepository,
    val productsRepository: ProductRepository,
    val savedStateHandle: SavedStateHandle,
    val resourcesProvider: ResourcesProvider,
    analytics: Analytics,
    systemRepository: SystemMetadataRepository,
) : ViewModel() {
    private val disposable = CompositeDisposable()

    /**
     * Chooses SIGNUP or LOGIN mode, and whether consents are shown, collected and required. A null
     * value counts as login everywhere it is read.
     */
    val isSignUp = MutableLiveData(false)

    private val systemMetadata = systemRepository.metadataLiveData

    /**
     * Gives only the wording for log lines; a null flag reads as "existing".
     */
    fun getUserType(): String {
        return if (isSignUp.value == true) "new" else "existing"
    }

    // Form
    val isLoading = MutableLiveData(false)
    /**
     * Restored from saved state under "KEY_COUNTRY_CODE", else "+39". It is joined to phoneNumber
     * by plain concatenation, so "+39" and "3331234567" become "+393331234567".
     */
    @JvmField val countryCode = MutableLiveData(savedStateHandle.get<String>("KEY_COUNTRY_CODE") ?: "+39")
    @JvmField val phoneNumber = MutableLiveData("")
    @JvmField val termsAccepted = MutableLiveData(false)
    @JvmField val subscriptionAgreementAccepted = MutableLiveData(false)
    @JvmField val registrationAgreementAccepted = MutableLiveData(false)
    @JvmField val sendDataConsentAccepted = MutableLiveData(false)

    @JvmField val formState = MediatorLiveData(SelectedProductViewState(isVisible = false))
    /**
     * Its first and third flags are both !loading; the middle flag says whether submitting is
     * allowed.
     */
    val formValidity = MediatorLiveData(FormValidity(false, false, false))
    @JvmField val consentVisibility = MediatorLiveData(ConsentVisibility(false, false, false, false))
    val uiEvents = MutableLiveData(SystemConfigViewState())
    /**
     * Carries one-off events, in this order per request: ResetEvent, then either ShowSnackbar or
     * ProceedToSmsCodeVerification.
     */
    val eventChannel = SingleLiveEvent<Any>()

    init {
        uiEvents.setValue(SystemConfigViewState())

        // Visibility depends on mode and metadata only. Consent toggles do not affect what is
        // shown.
        consentVisibility.addSource(isSignUp, PhoneAuthCallback(this, 0)::invoke)
        consentVisibility.addSource(systemMetadata, PhoneAuthCallback(this, 1)::invoke)

        // Form
        formValidity.addSource(isLoading, PhoneAuthCallback(this, 2)::invoke)
        formValidity.addSource(phoneNumber, PhoneAuthCallback(this, 3)::invoke)
        formValidity.addSource(isSignUp, PhoneAuthCallback(this, 4)::invoke)
        formValidity.addSource(systemMetadata, PhoneAuthCallback(this, 5)::invoke)
        formValidity.addSource(termsAccepted, PhoneAuthCallback(this, 6)::invoke)
        formValidity.addSource(registrationAgreementAccepted, PhoneAuthCallback(this, 7)::invoke)
        formValidity.addSource(subscriptionAgreementAccepted, PhoneAuthCallback(this, 8)::invoke)
        formValidity.addSource(sendDataConsentAccepted, PhoneAuthCallback(this, 9)::invoke)
    }

    fun requestSmsCode() {
        // Sent first so that observers drop the previous outcome before a new snackbar or
        // navigation arrives.
        eventChannel.setValue(ResetEvent)

        // Both fields start non-null, so the !! only throws if a binding writes null into them.
        val number = countryCode.value!! + phoneNumber.value!!
        val isSignUp = isSignUp.value ?: false

        // When offline, loading never starts; only the no_internet snackbar is shown.
        if (!networkStateHolder.isConnected.get()) {
            AppLog.instance.log("No network. Cannot request sms code for ${getUserType()} user.")
            showMessage(R.string.no_internet)
        } else {
            // Loading feeds formValidity, so the form reports itself as not submittable until the
            // request finishes or fails.
            isLoading.setValue(true)
            val mode = if (isSignUp) AuthVerificationMode.SIGNUP else AuthVerificationMode.LOGIN
            var consents = emptyList<LegalConsentInput>()

            // Build legal consents
            if (mode == AuthVerificationMode.SIGNUP) {
                // This assumes updateConsentVisibility has already run for the current sign-up
                // state, because hidden consents are sent as null.
                val visibility = consentVisibility.value!!

                // A hidden consent gets null rather than false, which keeps "not shown" apart from
                // "declined".
                val termsAccepted = if (visibility.termsOfUseVisible) termsAccepted.value!! else null
                val registrationAgreementAccepted = if (visibility.registrationAgreementVisible) registrationAgreementAccepted.value!! else null
                val subscriptionAgreementAccepted = if (visibility.subscriptionAgreementVisible) subscriptionAgreementAccepted.value!! else null
                val sendDataToThirdPartiesAccepted = if (visibility.sendDataToThirdPartiesVisible) sendDataConsentAccepted.value!! else null

                // Each metadata consent of one of the four known types becomes an input, and other
                // types are dropped. With no metadata the list is empty. For example, a visible
                // and accepted terms consent plus one unknown type gives [LegalConsentInput(terms,
                // true)].
                consents = systemMetadata.value?.legalConsents?.mapNotNull { 
                    when(it.type) {
                        LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY -> LegalConsentInput(it, termsAccepted)
                        LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL -> LegalConsentInput(it, registrationAgreementAccepted)
                        LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL -> LegalConsentInput(it, subscriptionAgreementAccepted)
                        LegalConsentType.SEND_DATA_TO_THIRD_PARTIES -> LegalConsentInput(it, sendDataToThirdPartiesAccepted)
                        else -> null
                    }
                } ?: emptyList()
            }

            // Any exception from the token request or the token write ends loading and shows a
            // snackbar; the navigation event is then never sent.
            viewModelScope.launch {
                try {
                    sendSmsCode(number, mode, consents, isSignUp)
                } catch (e: Exception) {
                    isLoading.setValue(false)
                    showRequestError(e)
                }
            }
        }
    }

    private suspend fun sendSmsCode(
        number: String,
        mode: AuthVerificationMode,
        consents: List<LegalConsentInput>,
        isSignUp: Boolean
    ) {
        // The token is written before loading ends and before the navigation event is sent. If
        // this call throws, nothing is stored.
        val verificationToken = userRepository.requestVerificationToken(number, mode, consents)

        AppLog.instance.log("SMS code requested for ${getUserType()} user")

        authRepository.writeToken(verificationToken.value)
        isLoading.setValue(false)
        eventChannel.setValue(
            ProceedToSmsCodeVerification(
                ProceedToSmsCodeVerificationData(
                    number, legalConsentsInput = consents
                )
            )
        )
    }

    // True when the consent of the given type is not required or has been accepted
    fun isConsentBlocking(type: LegalConsentType, toggleEnabled: Boolean): Boolean {
        // A consent type missing from the metadata counts as not required, so the result is true.
        // For example, REQUIRED with the toggle off gives false, REQUIRED with it on gives true,
        // and OPTIONAL with it off gives true.
        val consent = systemMetadata.value?.legalConsents?.find { it.type == type }
        return consent?.enforcement == ConsentEnforcement.REQUIRED &&
                toggleEnabled == true ||
                consent?.enforcement != ConsentEnforcement.REQUIRED
    }

    fun showMessage(@StringRes messageRes: Int) {
        eventChannel.setValue(
            ShowSnackbar(
                AlertMessage(
                    textRes = messageRes
                )
            )
        )
    }

    /**
     * The throwable's message is resolved through ThrowableUtils, falling back to internal_error.
     */
    fun showRequestError(throwable: Exception) {
        val message = ThrowableUtils.getErrorMessage(
            throwable = throwable,
            resourcesProvider = resourcesProvider,
            defaultRes = R.string.internal_error
        )
        eventChannel.setValue(
            ShowSnackbar(
                AlertMessage(
                    text = message
                )
            )
        )
    }

    /**
     * Detaches every source added in init, so the mediators stop holding this model's callbacks.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()

        // Data
        consentVisibility.removeSource(isSignUp)
        consentVisibility.removeSource(systemMetadata)

        // Form
        formValidity.removeSource(isLoading)
        formValidity.removeSource(phoneNumber)
        formValidity.removeSource(isSignUp)
        formValidity.removeSource(systemMetadata)
        formValidity.removeSource(termsAccepted)
        formValidity.removeSource(registrationAgreementAccepted)
        formValidity.removeSource(subscriptionAgreementAccepted)
        formValidity.removeSource(sendDataConsentAccepted)
    }

    companion object {
        @JvmStatic
        fun updateConsentVisibility(model: PhoneAuthViewModel) {
            val isSignUp = model.isSignUp.value ?: false

            // In login mode all four consents are hidden, whatever the metadata says.
            if (!isSignUp) {
                model.consentVisibility.setValue(
                    ConsentVisibility(false, false, false, false)
                )
            } else {
                // A consent shows only if the metadata lists it and its enforcement is not HIDDEN.
                // Missing metadata hides all four.
                val termsOfUsePrivacy = model.systemMetadata.value?.legalConsents?.find { it.type == LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY }
                val registrationAgreement = model.systemMetadata.value?.legalConsents?.find { it.type == LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL }
                val subscriptionAgreement = model.systemMetadata.value?.legalConsents?.find { it.type == LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL }
                val sendToThirdParties = model.systemMetadata.value?.legalConsents?.find { it.type == LegalConsentType.SEND_DATA_TO_THIRD_PARTIES }

                model.consentVisibility.setValue(
                    ConsentVisibility(
                        termsOfUseVisible = termsOfUsePrivacy != null && termsOfUsePrivacy.enforcement != ConsentEnforcement.HIDDEN,
                        registrationAgreementVisible = registrationAgreement != null && registrationAgreement.enforcement != ConsentEnforcement.HIDDEN,
                        subscriptionAgreementVisible = subscriptionAgreement != null && subscriptionAgreement.enforcement != ConsentEnforcement.HIDDEN,
                        sendDataToThirdPartiesVisible = sendToThirdParties != null && sendToThirdParties.enforcement != ConsentEnforcement.HIDDEN
                    )
                )
            }
        }

        @JvmStatic
        fun updateFormState(model: PhoneAuthViewModel) {
            // Both fields start non-null, and the !! relies on that.
            val loading = model.isLoading.value!!
            val number = model.phoneNumber.value!!

            // In sign-up mode, submitting needs a non-empty number and every REQUIRED consent
            // toggled on. For example, with terms REQUIRED and unaccepted, the middle flag is
            // false. In login mode only a non-empty number is checked, and loading always blocks.
            model.formValidity.setValue(
                FormValidity(
                    !loading,
                    if (model.isSignUp.value == true) {
                        !loading
                                && number.length > 0
                                && model.isConsentBlocking(LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY, model.termsAccepted.value ?: false)
                                && model.isConsentBlocking(LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL, model.registrationAgreementAccepted.value ?: false)
                                && model.isConsentBlocking(LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL, model.subscriptionAgreementAccepted.value ?: false)
                                && model.isConsentBlocking(LegalConsentType.SEND_DATA_TO_THIRD_PARTIES, model.sendDataConsentAccepted.value ?: false)
                    } else !loading
                                && number.length > 0,
                    !loading,
                )
            )
        }
    }
}
