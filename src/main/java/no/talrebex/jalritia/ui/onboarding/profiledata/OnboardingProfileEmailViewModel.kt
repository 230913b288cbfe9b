/*
 * Holds the e-mail text and two consent toggles, prefilled from the stored user, and reports
 * whether any of them differs from that user. emailValid is a MediatorLiveData that carries the
 * unsaved-changes result, recomputed whenever the text or either consent state changes.
 * emailInputUpdate pairs a pattern check of the text with that same comparison, and systemState
 * carries the repository's requiresEmail flag.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import android.util.Patterns
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import wa.EmailInputUpdate

class OnboardingProfileEmailViewModel(
    systemRepository: SystemMetadataRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    val email = MutableLiveData("")

    val emailValid = MediatorLiveData<Boolean>()

    val agreesToEmail = MutableLiveData(false)
    /**
     * The *State fields, not agreesToEmail or agreesToPromotions, are the ones compared and passed
     * into EmailInputUpdate, which reads them only when the e-mail text changes.
     */
    val agreesToEmailState = MutableLiveData(false)

    val agreesToPromotions = MutableLiveData(false)
    val agreesToPromotionsState = MutableLiveData(false)

    val systemState = MutableLiveData(false)

    /**
     * A missing user compares as an empty address and no consent.
     */
    private fun hasUnsavedChanges(): Boolean {
        val user = userRepository.currentUser

        val userEmail = user?.email ?: ""
        val userAgreesToEmailState = user?.agreedToReceiveEmail ?: false
        val userAgreesToPromotions = user?.agreedToReceiveExternalPromotions ?: false

        return email.getValue() != userEmail
         || agreesToEmailState.getValue() != userAgreesToEmailState
         || agreesToPromotionsState.getValue() != userAgreesToPromotions
    }

    init {
        // It is called again after the sources are added; by then the e-mail is already set, so
        // only the consent states are copied once more.
        prefillFromUser()
        emailValid.addSource(email) {
            emailValid.setValue(hasUnsavedChanges())
        }
        emailValid.addSource(agreesToEmailState) {
            emailValid.setValue(hasUnsavedChanges())
        }
        emailValid.addSource(agreesToPromotionsState) {
            emailValid.setValue(hasUnsavedChanges())
        }
        prefillFromUser()
        systemState.setValue(systemRepository.requiresEmail())
    }

    // Uses the stored user's e-mail unless one was already entered
    private fun prefillFromUser() {
        val user = userRepository.currentUser
        // Entered text is kept; only an empty field takes the stored address.
        val userEmail = if (email.getValue().isNullOrEmpty()) user?.email ?: "" else email.getValue()!!
        // With no stored or entered address nothing is set, and both consent states stay false.
        if (!userEmail.isBlank()) {
            email.setValue(userEmail)
            // Consent states are copied from the user whenever the user has them.
            if (user?.agreedToReceiveEmail != null) {
                agreesToEmailState.setValue(user.agreedToReceiveEmail)
            }
            if (user?.agreedToReceiveExternalPromotions != null) {
                agreesToPromotionsState.setValue(user.agreedToReceiveExternalPromotions)
            }
        }
    }

    /** What the wizard's e-mail step reports: an address of the e-mail pattern, changed when it differs from the stored user. */
    val emailInputUpdate = email.map { input ->
        EmailInputUpdate(Patterns.EMAIL_ADDRESS.matcher(input).matches(), hasUnsavedChanges(), input,
            agreesToEmailState.value == true, agreesToPromotionsState.value == true)
    }

}
