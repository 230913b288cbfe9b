/*
 * Builds the texts for the account deactivation screen and lets the user cancel a pending
 * deletion. init reads the current user once. A deletion request whose source is USER selects the
 * DEACTIVATION texts, which include the request date. Any other source, or no request at all,
 * selects the SUSPENSION texts. The texts are set only in init and are never rebuilt.
 * cancelDeletion disables the button and asks the remote source to cancel the deletion. It then
 * stores the returned user and reports success or failure through one-shot events.
 */
package no.talrebex.jalritia.ui.profile.deactivate

import analytics.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import deactivation.DeactivationType
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.UserDeletionRequestSource
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import app.jalritia.util.DateTimeUtils
import app.jalritia.util.SingleLiveEvent

class AccountDeactivationViewModel(
    private val analytics: Analytics,
    private val userRepository: UserRepository,
    @Suppress("UNUSED_PARAMETER") private val systemRepository: SystemMetadataRepository
) : ViewModel() {

    /**
     * Starts as DEACTIVATION and is changed only in init; because the texts are built once,
     * writing to it later does not change what is shown.
     */
    var deactivationType = DeactivationType.DEACTIVATION

    /**
     * Each state holds a string resource, plus format arguments where the text needs them.
     */
    val headerState = MutableLiveData<AlertMessage>()
    val descriptionState = MutableLiveData<AlertMessage>()
    val firstStepState = MutableLiveData<AlertMessage>()
    val secondStepState = MutableLiveData<AlertMessage>()
    val thirdStepState = MutableLiveData<AlertMessage>()
    val footerState = MutableLiveData<AlertMessage>()

    /**
     * Set to false while cancelDeletion runs and back to true once it ends, on either outcome.
     */
    val buttonEnabled = MutableLiveData(true)

    val confirmEvent = SingleLiveEvent<Unit>()
    val cancelEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    val closeEvent = SingleLiveEvent<Unit>()

    init {
        val user = userRepository.currentUser
        val deletionRequest = user?.userDeletionRequest

        // A null user, a null request or a null source all compare unequal to USER, so every case
        // except a user-made request leads to SUSPENSION.
        if (deletionRequest?.source != UserDeletionRequestSource.USER) {
            deactivationType = DeactivationType.SUSPENSION
        }

        when (deactivationType) {
            DeactivationType.DEACTIVATION -> {
                headerState.value = AlertMessage(R.string.profile_deactivation_title_user)

                val requestedAt = deletionRequest?.requestedAt
                val format = DateTimeUtils.dateFormat()
                // An unknown request date is shown as "?"
                val dateFormatted = requestedAt?.let { format.format(it) } ?: "?"

                // The formatted date, or "?", is passed as the only argument of the description
                // string.
                descriptionState.value = AlertMessage(
                    R.string.profile_deactivation_description_user,
                    arrayOf(dateFormatted)
                )

                firstStepState.value = AlertMessage(R.string.profile_deactivation_step1_user)
                // Step two uses the same string for both deactivation types.
                secondStepState.value = AlertMessage(R.string.profile_deactivation_step2)
                thirdStepState.value = AlertMessage(R.string.profile_deactivation_step3_user)
                footerState.value = AlertMessage(R.string.profile_deactivation_note_user)
            }

            DeactivationType.SUSPENSION -> {
                headerState.value = AlertMessage(R.string.profile_deactivation_title_rental_suspension)
                descriptionState.value = AlertMessage(R.string.profile_deactivation_description_rental_suspension)
                firstStepState.value = AlertMessage(R.string.profile_deactivation_step1_rental_suspension)
                secondStepState.value = AlertMessage(R.string.profile_deactivation_step2)
                thirdStepState.value = AlertMessage(R.string.profile_deactivation_step3_rental_suspension)
                footerState.value = AlertMessage(R.string.contact_us_text)
            }
        }
    }

    /**
     * Keeps the account (CancelUserDeletion): the user without the request is stored and the
     * onboarding goes on (cancelEvent); a failure raises errorEvent.
     */
    fun cancelDeletion() = viewModelScope.launch {
        // viewModelScope runs on the main dispatcher, so LiveData values can be set directly here.
        buttonEnabled.value = false
        try {
            // The user is stored only after the remote call returns, so after a failure the cached
            // user still has its deletion request.
            userRepository.setCurrentUser(userRepository.remoteDataSource.cancelUserDeletion())
            analytics.logEvent("Account", "Cancel deletion")
            cancelEvent.value = Unit
        } catch (e: Exception) {
            // Every Exception is reduced to errorEvent, and none of its detail is kept.
            errorEvent.value = Unit
        }
        // Reached after both the success and the failure path, because the catch does not rethrow.
        buttonEnabled.value = true
    }
}
