/*
 * Builds the text for a day-pass sharing screen. At construction it formats a description with the
 * current user's count of remaining giveaways. It also merges two phone-number LiveData fields
 * into one change signal. Every other field keeps its starting value within this class.
 */
package no.talrebex.jalritia.ui.partner.obos

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.R
import app.jalritia.UserRepository
import resources.ResourcesProvider
import app.jalritia.util.SingleLiveEvent

class ObosShareDayPassViewModel(
        resourcesProvider: ResourcesProvider,
        userRepository: UserRepository
) : ViewModel() {

    @VisibleForTesting
    val noOfDayPassesLiveData = MutableLiveData("")
    @VisibleForTesting
    val phoneNumberErrorLiveData = MutableLiveData(false)
    @VisibleForTesting
    val phoneNumberProgressLiveData = MutableLiveData(false)
    @VisibleForTesting
    val phoneNumberEditTextErrorLiveData = MutableLiveData("")
    @VisibleForTesting
    val phoneNumberCorrectLiveData = MutableLiveData(true)
    @VisibleForTesting
    val phoneNumberTextChangeLiveData = MediatorLiveData<Unit>()
    @VisibleForTesting
    val onShareClickEvent = SingleLiveEvent<Unit>()

    init {
        // Any emission from either the error text or the correct flag makes
        // phoneNumberTextChangeLiveData emit Unit, so one observer reacts to both; addSource
        // callbacks only run while the mediator itself has an active observer.
        phoneNumberTextChangeLiveData.addSource(phoneNumberEditTextErrorLiveData) {
            phoneNumberTextChangeLiveData.value = Unit
        }
        phoneNumberTextChangeLiveData.addSource(phoneNumberCorrectLiveData) {
            phoneNumberTextChangeLiveData.value = Unit
        }
        val remainingObosGiveAways = userRepository.currentUser?.remainingObosGiveAways
        remainingObosGiveAways?.getOrNull(0)
        // The count falls back to 0 when there is no current user or no giveaway list; for
        // example, three giveaways formats the string with 3.
        noOfDayPassesLiveData.value = resourcesProvider.context.getString(
                R.string.partner_obos_share_day_pass_description_text,
                remainingObosGiveAways?.size ?: 0
        )
    }
}
