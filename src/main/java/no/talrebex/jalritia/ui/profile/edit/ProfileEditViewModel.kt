/*
 * Holds an editable copy of the current user's profile and decides whether it may be saved and
 * whether it differs from the stored user. The user from UserRepository is observed forever and
 * copied into one MutableLiveData per field, and the form binds to these. Two MediatorLiveData
 * chains derive state. Email and birth year feed canSaveState through validateForm, and that
 * result, together with consentState, feeds canSaveAlias. Every field feeds hasChangesState
 * through updateHasChanges. save copies the fields onto the stored user and reports the outcome
 * through discardEvent. onCleared removes the forever observer and every mediator source.
 */
package no.talrebex.jalritia.ui.profile.edit

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.edit.SaveStatus
import app.profile.edit.WarningType
import kotlinx.coroutines.launch
import logging.AppLog
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.User
import profileedit.EmailError
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.util.SingleLiveEvent
import java.util.Calendar

class ProfileEditViewModel(
    private val systemRepository: SystemMetadataRepository,
    @Suppress("unused") private val tripRepository: TripRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Whenever a new user arrives here, userObserver overwrites every field state, which discards
     * any unsaved edits.
     */
    val userLiveData = userRepository.userState
    /**
     * Kept as a property so that onCleared can remove the same instance. The lambda touches fields
     * declared further down, but it is registered only in init, after they are initialized. A null
     * user empties the text fields, clears the flags and sets the gender to UNKNOWN.
     */
    val userObserver: (User?) -> Unit = { user ->
        nameState.value = user?.name ?: ""
        emailState.value = user?.email ?: ""
        yearOfBirthState.value = user?.yearOfBirth ?: ""
        postalCodeState.value = user?.postalCode ?: ""
        agreedToEmailState.value = user?.agreedToReceiveEmail ?: false
        agreedToPromotionsState.value = user?.agreedToReceiveExternalPromotions ?: false
        agreedToDataSharingState.value = user?.agreedToSendDataToThirdParties ?: false
        genderState.value = user?.gender ?: MemberGender.UNKNOWN
    }

    val nameState = MutableLiveData("")
    val emailState = MutableLiveData("")
    /**
     * validateForm sets HINT for a malformed address and REQUIRED for a blank one when the system
     * requires email. It sets EMPTY otherwise, which includes a null email.
     */
    private val emailErrorState = MutableLiveData(EmailError.EMPTY)
    val emailErrorAlias: LiveData<EmailError> = emailErrorState

    val yearOfBirthState = MutableLiveData("")
    val postalCodeState = MutableLiveData("")
    val agreedToEmailState = MutableLiveData(false)
    val agreedToPromotionsState = MutableLiveData(false)
    val agreedToDataSharingState = MutableLiveData(false)

    val systemState = systemRepository.alertsLiveData

    val genderState = MutableLiveData(MemberGender.UNKNOWN)
    val genderAlias: LiveData<MemberGender> = genderState

    /**
     * Private intermediate that is true when the email and the birth year pass validateForm; its
     * initial true is replaced at the first validation.
     */
    private val canSaveState = MediatorLiveData(true)
    /**
     * Public save-enabled state; it stays false until one of its sources emits.
     */
    val canSaveAlias = MediatorLiveData(false)
    val hasChangesState = MediatorLiveData(false)

    /**
     * Carries the outcome of save, either SAVED or FAILED.
     */
    val discardEvent = SingleLiveEvent<SaveStatus>()
    val discardEventAlias: LiveData<SaveStatus> = discardEvent
    /**
     * Read here only by updateCanSave; while it is true, canSaveAlias is false.
     */
    val consentState = MutableLiveData(false)
    val consentAlias: LiveData<Boolean> = consentState
    val saveEvent = SingleLiveEvent<WarningType>()
    val navigateEvent = SingleLiveEvent<String>()
    val errorEvent = SingleLiveEvent<Boolean>()

    init {
        // observeForever has no lifecycle, so onCleared must remove the observer. If the
        // repository already holds a user, LiveData delivers it at once and fills the fields.
        userLiveData.observeForever(userObserver)

        // A mediator's sources fire only while the mediator is active, which here depends on
        // canSaveAlias being observed. Until then, validation does not run.
        canSaveState.addSource(emailState) {
            validateForm(this)
        }

        canSaveState.addSource(yearOfBirthState) {
            validateForm(this)
        }

        // Both sources recompute the same result, so the order in which they emit does not matter.
        canSaveAlias.addSource(canSaveState) {
            updateCanSave(this)
        }

        canSaveAlias.addSource(consentAlias) {
            updateCanSave(this)
        }

        // Each field has its own source, and every source runs the same full comparison against
        // the stored user.
        hasChangesState.addSource(nameState) {
            updateHasChanges(this)
        }

        hasChangesState.addSource(emailState) {
            updateHasChanges(this)
        }

        hasChangesState.addSource(yearOfBirthState) {
            updateHasChanges(this)
        }

        hasChangesState.addSource(postalCodeState) {
            updateHasChanges(this)
        }

        hasChangesState.addSource(genderState) {
            updateHasChanges(this)
        }

        hasChangesState.addSource(agreedToEmailState) {
            updateHasChanges(this)
        }

        hasChangesState.addSource(agreedToPromotionsState) {
            updateHasChanges(this)
        }

        hasChangesState.addSource(agreedToDataSharingState) {
            updateHasChanges(this)
        }
    }

    /**
     * Sends the edited fields to the server on top of the stored user; the saved user then comes
     * back through userLiveData, which clears hasChangesState.
     */
    fun save() {
        // Without a stored user there is nothing to copy onto, so save does nothing.
        val user = userLiveData.value ?: return
        // copy keeps every other User field as stored and replaces only the edited ones.
        val edited = user.copy(
            name = nameState.value,
            email = emailState.value,
            yearOfBirth = yearOfBirthState.value,
            postalCode = postalCodeState.value,
            gender = genderState.value ?: MemberGender.UNKNOWN,
            agreedToReceiveEmail = agreedToEmailState.value ?: false,
            agreedToReceiveExternalPromotions = agreedToPromotionsState.value ?: false,
            agreedToSendDataToThirdParties = agreedToDataSharingState.value ?: false
        )
        viewModelScope.launch {
            try {
                userRepository.saveUser(edited)
                discardEvent.value = SaveStatus.SAVED
            } catch (e: Exception) {
                // The failure is logged, and the UI learns of it only through FAILED.
                AppLog.error(e, "Saving the profile failed")
                discardEvent.value = SaveStatus.FAILED
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Without this, the repository's LiveData would keep a reference to this view model
        // through the observer.
        userLiveData.removeObserver(userObserver)

        hasChangesState.removeSource(nameState)
        hasChangesState.removeSource(emailState)
        hasChangesState.removeSource(yearOfBirthState)
        hasChangesState.removeSource(postalCodeState)
        hasChangesState.removeSource(genderState)
        hasChangesState.removeSource(agreedToEmailState)
        hasChangesState.removeSource(agreedToPromotionsState)
        hasChangesState.removeSource(agreedToDataSharingState)

        canSaveState.removeSource(emailState)
        canSaveState.removeSource(yearOfBirthState)

        canSaveAlias.removeSource(canSaveState)
        canSaveAlias.removeSource(consentAlias)
    }

    companion object {
        /**
         * Email and birth year are checked independently, and a failure in either makes the result
         * false. A null email fails without showing an error. A non-blank email that does not
         * match Patterns.EMAIL_ADDRESS fails with HINT. A blank email fails with REQUIRED only
         * when requiresEmail() is true.
         */
        private fun validateForm(vm: ProfileEditViewModel) {
            val email = vm.emailState.value
            var result = true
            if (email != null) {
                if (!email.isBlank()) {
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        vm.emailErrorState.value = EmailError.HINT
                        result = false
                    } else {
                        vm.emailErrorState.value = EmailError.EMPTY
                    }
                } else if (vm.systemRepository.requiresEmail()) {
                    vm.emailErrorState.value = EmailError.REQUIRED
                    result = false
                } else {
                    vm.emailErrorState.value = EmailError.EMPTY
                }
            } else {
                vm.emailErrorState.value = EmailError.EMPTY
                result = false
            }
            val yearOfBirth = vm.yearOfBirthState.value
            // A blank birth year is accepted; otherwise it must parse as an integer from 1900 up
            // to the current year from Calendar, inclusive. For example, "1899" fails, "1985"
            // passes, and "19a5" throws NumberFormatException and fails.
            if (yearOfBirth != null && !yearOfBirth.isBlank()) {
                try {
                    val yearNumber = Integer.parseInt(yearOfBirth)
                    if (yearNumber < 1900 || yearNumber > Calendar.getInstance()[1]) {
                        result = false
                    }
                } catch (e: NumberFormatException) {
                    result = false
                    AppLog.error("Birth year entered is not a number")
                }
            }
            // Written even when the value is unchanged, so canSaveAlias recomputes after every
            // email or birth-year edit.
            vm.canSaveState.value = (result)
        }

        private fun updateCanSave(vm: ProfileEditViewModel) {
            // Comparing with true counts a null value as false.
            val canSave = true == vm.canSaveState.value
            val consent = true == vm.consentState.value
            // Saving is allowed only when the form is valid and consentState is false.
            vm.canSaveAlias.value = (canSave && !consent)
        }

        private fun updateHasChanges(vm: ProfileEditViewModel) {
            // Compares each field with the stored user, counting the user's null text fields as
            // empty to match userObserver. The nested branches stop at the first difference. For
            // example, a stored name of null with nameState "" is no change, while nameState "x"
            // is a change.
            var hasChanges = false
            val user = vm.userLiveData.value
            // With no stored user there is nothing to compare, so the result stays false.
            if (user != null) {
                val name = vm.nameState.value
                val email = vm.emailState.value
                val yearOfBirth = vm.yearOfBirthState.value
                val postalCode = vm.postalCodeState.value
                val gender = vm.genderState.value
                val agreedToEmail = vm.agreedToEmailState.value
                val agreedToPromo = vm.agreedToPromotionsState.value
                val consentData = vm.agreedToDataSharingState.value
                val userName = user.name ?: ""
                if (userName != name) {
                    hasChanges = true
                } else {
                    val userEmail = user.email ?: ""
                    if (userEmail != email) {
                        hasChanges = true
                    } else {
                        val userYearOfBirth = user.yearOfBirth ?: ""
                        if (userYearOfBirth != yearOfBirth) {
                            hasChanges = true
                        } else {
                            val userPostalCode = user.postalCode ?: ""
                            // The gender and the three flags are compared as they are, so a null
                            // field state counts as different from a stored value.
                            hasChanges = if (userPostalCode != postalCode || user.gender != gender ||
                                user.agreedToReceiveEmail != agreedToEmail ||
                                user.agreedToReceiveExternalPromotions != agreedToPromo ||
                                user.agreedToSendDataToThirdParties != consentData
                            ) {
                                true
                            } else {
                                false
                            }
                        }
                    }
                }
            }
            vm.hasChangesState.value = (hasChanges)
        }
    }
}
