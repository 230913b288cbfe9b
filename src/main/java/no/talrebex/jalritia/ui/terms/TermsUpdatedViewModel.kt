/*
 * Works out which legal consents the terms screen shows and whether the user may continue. The
 * four choice LiveData, the system metadata and the private acknowledged flag are all sources of
 * consentState. Any change reruns the companion's updateState, which reads their current values
 * and writes a fresh ConsentState. thirdPartyChoice is both a source and is itself fed from the
 * user state through a TermsUpdatedCallback. onCleared disposes the subscriptions and detaches
 * every source added in init.
 */
package no.talrebex.jalritia.ui.terms

import analytics.Analytics
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import no.talrebex.jalritia.model.ConsentEnforcement
import no.talrebex.jalritia.model.LegalConsentType
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import app.ui.terms.ConsentState
import app.ui.terms.TermsUpdatedCallback
import messages.AlertMessage
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent

/**
 * Tracks acceptance of terms with legal consent
 */
class TermsUpdatedViewModel(
    val networkStateHolder: NetworkStateHolder,
    val analytics: Analytics,
    val authErrorHandler: AuthErrorHandler,
    systemRepository: SystemMetadataRepository,
    val userRepository: UserRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val userFlow = userRepository.userState
    val systemMetadata = systemRepository.metadataLiveData

    @JvmField val consentState = MediatorLiveData(
        ConsentState(
            termVisibility = false,
            withdrawalRegistrationVisibility = false,
            withdrawalSubscriptionVisibility = false,
            thirdPartyTermsVisibility = false,
            allowContinue = false,
            isUpdateAccepted = false
        )
    )

    /**
     * Exposed read-only as isLoading. While it is true, updateState keeps allowContinue false and
     * reports isUpdateAccepted.
     */
    private val acknowledged = MutableLiveData(false)
    @JvmField val termsAcceptedChoice = MutableLiveData(false)
    @JvmField val subscriptionChoice = MutableLiveData(false)
    @JvmField val registrationChoice = MutableLiveData(false)
    @JvmField val thirdPartyChoice = MediatorLiveData(false)
    val termsSignal = SingleLiveEvent<Boolean>()
    val privacySignal = SingleLiveEvent<AlertMessage>()

    /** True while the consents are being saved; continue and the check boxes are off meanwhile. */
    val isLoading get() = acknowledged

    init {
        // Every source reruns the same full recomputation, so the order of these addSource calls
        // does not change the result.
        consentState.addSource(systemMetadata) {
            updateState(this)
        }

        consentState.addSource(acknowledged) {
            updateState(this)
        }

        consentState.addSource(termsAcceptedChoice) {
            updateState(this)
        }

        consentState.addSource(registrationChoice) {
            updateState(this)
        }

        consentState.addSource(subscriptionChoice) {
            updateState(this)
        }

        consentState.addSource(thirdPartyChoice) {
            updateState(this)
        }

        // A user change takes the user's stored third-party consent. This source is observed only
        // while consentState keeps thirdPartyChoice active.
        thirdPartyChoice.addSource(userFlow) {
            TermsUpdatedCallback(this, 6)(it)
        }
    }

    // True when the consent is not required, or when it is required and given
    private fun isConsentBlocking(type: LegalConsentType, enabled: Boolean): Boolean {
        // A consent type missing from the metadata, or metadata not loaded yet, gives a null
        // enforcement, which counts as not required and returns true.
        val enforcement = systemMetadata.value?.legalConsents?.find {
            it.type == type
        }?.enforcement
        // For example, REQUIRED with the box unchecked gives false; REQUIRED and checked, or any
        // other enforcement, gives true.
        return enforcement == ConsentEnforcement.REQUIRED && enabled ||
            enforcement != ConsentEnforcement.REQUIRED
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        consentState.removeSource(systemMetadata)
        consentState.removeSource(acknowledged)
        consentState.removeSource(termsAcceptedChoice)
        consentState.removeSource(registrationChoice)
        consentState.removeSource(subscriptionChoice)
        consentState.removeSource(thirdPartyChoice)
        thirdPartyChoice.removeSource(userFlow)
    }

    /**
     * Lets callers recompute without passing the model.
     */
    fun updateState() = updateState(this)

    companion object {
        fun updateState(model: TermsUpdatedViewModel) {
            // With no metadata every find is null, so all four sections are hidden. With nothing
            // required, continue is then allowed unless acknowledged is true.
            val legalConsents = model.systemMetadata.value?.legalConsents
            val termsUpdated = legalConsents?.find { it.type == LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY }
            val registrationUpdated = legalConsents?.find { it.type == LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL }
            val subscriptionUpdated = legalConsents?.find { it.type == LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL }
            val thirdUpdated = legalConsents?.find { it.type == LegalConsentType.SEND_DATA_TO_THIRD_PARTIES }

            val termsAcknowledged = model.acknowledged.value ?: false

            // A section shows when its consent type is listed with any enforcement other than
            // HIDDEN.
            val termsVisible =
                termsUpdated != null && termsUpdated.enforcement != ConsentEnforcement.HIDDEN
            val withdrawalRegistrationVisible =
                registrationUpdated != null && registrationUpdated.enforcement != ConsentEnforcement.HIDDEN
            val withdrawalSubscriptionVisible =
                subscriptionUpdated != null && subscriptionUpdated.enforcement != ConsentEnforcement.HIDDEN
            val thirdTermsVisible = thirdUpdated != null && thirdUpdated.enforcement != ConsentEnforcement.HIDDEN
            // Continue needs acknowledged to be exactly false and every consent to pass
            // isConsentBlocking; a null choice counts as unchecked. For example, terms REQUIRED
            // and checked, with third-party data REQUIRED but unchecked, gives false.
            val valid =
                if (model.acknowledged.value == false) {
                    model.isConsentBlocking(LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY, model.termsAcceptedChoice.value == true) &&
                        model.isConsentBlocking(LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL, model.registrationChoice.value == true) &&
                        model.isConsentBlocking(LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL, model.subscriptionChoice.value == true) &&
                        model.isConsentBlocking(LegalConsentType.SEND_DATA_TO_THIRD_PARTIES, model.thirdPartyChoice.value == true)
                } else {
                    false
                }

            // A new ConsentState replaces the value on every run, so observers get each
            // recomputation even when no field changed.
            model.consentState.value =
                ConsentState(
                    termVisibility = termsVisible,
                    withdrawalRegistrationVisibility = withdrawalRegistrationVisible,
                    withdrawalSubscriptionVisibility = withdrawalSubscriptionVisible,
                    thirdPartyTermsVisibility = thirdTermsVisible,
                    allowContinue = valid,
                    isUpdateAccepted = termsAcknowledged
                )
        }
    }
}
