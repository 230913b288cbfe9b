/*
 * Sends the user's answers on the updated legal terms to the server. saveTermsConsents first
 * checks connectivity. It then pairs each known consent in the view model's system metadata with
 * the matching on-screen choice and saves the list remotely. Finally it stores the returned user
 * and reports the outcome through the view model's loading flag and its two signals.
 * SaveTermsConsentsCoroutine wraps the call as a suspend lambda taking a scope.
 */
package app.ui.terms

import messages.AlertMessage
import logging.AppLog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.LegalConsentType
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel

internal suspend fun saveTermsConsents(model: TermsUpdatedViewModel) {
    // The offline path returns before isLoading is set, so the user only sees the alert.
    if (!model.networkStateHolder.isOnline.get()) {
        AppLog.instance.info("No network. Cannot confirm accepted terms.")
        model.privacySignal.value = AlertMessage(R.string.error_app_offline_save_consent)
        return
    }

    model.isLoading.value = true

    // Choices are read once here, so changes made while the request runs are not sent.
    val termsAccepted = model.termsAcceptedChoice.value
    val registrationAgreement = model.registrationChoice.value
    val subscriptionAgreement = model.subscriptionChoice.value
    val thirdPartyDataConsent = model.thirdPartyChoice.value

    // Consent types outside these four map to null and are dropped; missing metadata or consents
    // gives an empty list, which is still sent.
    val consents = model.systemMetadata.value?.legalConsents?.mapNotNull { consent -> when (consent.type) {
        LegalConsentType.TERMS_OF_USE_AND_PRIVACY_POLICY -> LegalConsentInput(consent, termsAccepted)
        LegalConsentType.REGISTRATION_AGREEMENT_WITHDRAWAL -> LegalConsentInput(consent, registrationAgreement)
        LegalConsentType.SUBSCRIPTION_AGREEMENT_WITHDRAWAL -> LegalConsentInput(consent, subscriptionAgreement)
        LegalConsentType.SEND_DATA_TO_THIRD_PARTIES -> LegalConsentInput(consent, thirdPartyDataConsent)
        else -> null
    } } ?: emptyList()

    try {
        // Failures from saving, storing the user or logging all land in the catch below.
        val updatedUser = model.userRepository.remoteDataSource.saveLegalConsents(consents)
        model.userRepository.setCurrentUser(updatedUser)
        model.analytics.logEvent("Onboarding", "Accept terms")
        AppLog.instance.info("Updated consents (terms) accepted")
        // Both branches clear isLoading, so loading ends whatever the outcome.
        model.isLoading.value = false
        model.termsSignal.value = true
    }
    catch (ex: Exception) {
        AppLog.instance.error("Updating consents (terms) failed")
        model.isLoading.value = false
        model.privacySignal.value = AlertMessage(R.string.error_general)
        // The generic alert is raised first, and then the exception goes to authErrorHandler.
        model.authErrorHandler.handle(ex)
    }
}

/** The save as the terms screen's binding launches it in the view model's scope. */
class SaveTermsConsentsCoroutine(val model: TermsUpdatedViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = saveTermsConsents(model)
}
