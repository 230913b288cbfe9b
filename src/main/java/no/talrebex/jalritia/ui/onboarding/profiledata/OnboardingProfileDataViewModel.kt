/*
 * Drives a step-by-step profile wizard. profileItems gives the step order, and currentIndex and
 * visibleDataInputItem mark the shown step; goToNextItem and goToPreviousItem move along that
 * list, emit navigation and animation events and shift progress by stepSize. Each step's state
 * arrives through onInputUpdate into itemStates, and toggleItemSelection moves the visible step
 * into answeredItems when its state is answered, then advances. Past the last step the answered
 * states are folded into a copy of the current user and saved in viewModelScope, and
 * profileUpdateFinished or displayError reports the outcome. Callers must set visibleDataInputItem
 * and fill profileItems and stepSize before navigating.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.AppLog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.User
import wa.ProfileDataInputItem
import wa.ProfileDataItemState
import wa.BirthYearInputUpdate
import wa.EmailInputUpdate
import wa.GenderInputUpdate
import wa.NameInputUpdate
import wa.PostalCodeInputUpdate
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils

class OnboardingProfileDataViewModel(
    private val systemRepository: SystemMetadataRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Must be assigned before any navigation call, because goToNextItem reads it into the event
     * pair even on the first move, and reading it unassigned throws.
     */
    lateinit var visibleDataInputItem: ProfileDataInputItem

    // Progress bar
    val progress = MutableLiveData(0)
    val progressStart = MutableLiveData(0)

    val canGoNext = MutableLiveData(true)
    val isFirstItem = MutableLiveData(true)

    /**
     * -1 means no step is shown yet; the first goToNextItem moves it to 0.
     */
    var currentIndex = -1

    val profileItems: ArrayList<ProfileDataInputItem> = ArrayList()
    val selectedItems: ArrayList<ProfileDataInputItem> = ArrayList()
    /**
     * Only steps listed here are written into the saved user, in this order.
     */
    val answeredItems: ArrayList<ProfileDataInputItem> = ArrayList()
    val skippedItems: ArrayList<ProfileDataInputItem> = ArrayList()

    /**
     * Example: with stepSize 20, three forward moves take progress from 0 to 60, and one step back
     * returns it to 40.
     */
    var stepSize = 0

    /**
     * Keeps the latest state per step; a new update for the same step replaces the old one.
     */
    val itemStates: LinkedHashMap<ProfileDataInputItem, ProfileDataItemState> =
        LinkedHashMap()

    // View events
    val displayError = SingleLiveEvent<Int>()

    val displayPushPermission = SingleLiveEvent<Unit>()

    val navigateForward = SingleLiveEvent<Pair<ProfileDataInputItem, ProfileDataInputItem>>()

    val animateForward = SingleLiveEvent<Pair<ProfileDataInputItem, ProfileDataInputItem>>()

    val profileUpdateFinished = SingleLiveEvent<Boolean>()

    val canGoBack = MutableLiveData(false)

    val navigateBack = SingleLiveEvent<Unit>()

    val isNotObosItem = MutableLiveData(true)

    val itemChecked = MutableLiveData(false)

    val isNotSelected = MutableLiveData(true)

    val animateForward2 = SingleLiveEvent<Boolean>()

    /** Records the state that a step's view model reports and lets the user go on when it is valid. */
    fun onInputUpdate(update: ProfileDataItemState) {
        // Any state that isn't one of the four listed types, including a postal code update, is
        // filed under POSTAL_CODE.
        val item = when (update) {
            is NameInputUpdate -> ProfileDataInputItem.NAME
            is EmailInputUpdate -> ProfileDataInputItem.EMAIL
            is GenderInputUpdate -> ProfileDataInputItem.GENDER
            is BirthYearInputUpdate -> ProfileDataInputItem.BIRTH_YEAR
            else -> ProfileDataInputItem.POSTAL_CODE
        }
        itemStates[item] = update
        // canGoNext follows whichever step reported last, not necessarily the visible one.
        canGoNext.setValue(update.isValid())
    }

    fun updateNextEnabled() {
        val isSelected = selectedItems.contains(visibleDataInputItem)
        isNotSelected.setValue(!isSelected)
    }

    fun updateObosState() {
        isNotObosItem.setValue(visibleDataInputItem != ProfileDataInputItem.OBOS)
    }

    fun goToPreviousItem() {
        // At index 0 or -1 only animateForward2 fires, and no state changes.
        if (currentIndex > 0) {
            // Going back drops the step from both lists, so it is saved only if
            // toggleItemSelection confirms it again.
            answeredItems.remove(visibleDataInputItem)
            skippedItems.remove(visibleDataInputItem)
            currentIndex--
            val previousItem = profileItems[currentIndex]
            // The pair is (current, previous), so it has to be built before visibleDataInputItem
            // is reassigned below.
            animateForward.setValue(Pair(visibleDataInputItem, previousItem))
            progress.setValue(progress.getValue()!! - stepSize)
            visibleDataInputItem = previousItem

            updateNextEnabled()

            updateObosState()

            // Restores the step's checked state; a step with no recorded state shows as unchecked.
            itemChecked.setValue(itemStates[visibleDataInputItem]?.isChecked() ?: false)

            canGoBack.setValue(currentIndex > 0)
        } else {
            animateForward2.setValue(true)
        }
    }

    fun toggleItemSelection() {
        val itemState = itemStates[visibleDataInputItem]
        // A step with no state, or one that isn't answered, is removed from answeredItems, so its
        // entry won't be saved.
        if (itemState != null && itemState.isAnswered()) {
            skippedItems.remove(visibleDataInputItem)
            answeredItems.add(visibleDataInputItem)
        } else {
            answeredItems.remove(visibleDataInputItem)
        }
        itemChecked.setValue(false)
        goToNextItem()
    }

    fun goToNextItem() {
        // Example: with 5 items, this advances while currentIndex is below 4, and a call at index
        // 4 ends the wizard.
        if (currentIndex < profileItems.size - 1) {
            isFirstItem.setValue(false)
            currentIndex++
            val nextItem = profileItems[currentIndex]
            navigateForward.setValue(Pair(visibleDataInputItem, nextItem))
            progress.setValue(progress.getValue()!! + stepSize)
            visibleDataInputItem = nextItem
            AppLog.info("Current profile item: $nextItem")

            updateNextEnabled()

            updateObosState()

            canGoBack.setValue(currentIndex > 0)
        } else {
            // Saves only when there is a user and at least one answered step; otherwise it
            // finishes at once without saving.
            val user = userRepository.currentUser?.let(::withAnswers)
            if (user != null && answeredItems.isNotEmpty()) {
                viewModelScope.launch {
                    saveUserProfile(user)
                }
            } else {
                profileUpdateFinished.setValue(true)
            }
        }
    }

    /** The user with the entries of the answered steps, as the last step saves it. */
    private fun withAnswers(user: User): User = answeredItems.fold(user) { answered, item ->
        when (val state = itemStates[item]) {
            is NameInputUpdate -> answered.copy(name = state.fullName)
            is EmailInputUpdate -> answered.copy(email = state.email, agreedToReceiveEmail = state.isEmailConsentGiven,
                agreedToReceiveExternalPromotions = state.isEmailExternalPromotionsConsentGiven)
            is GenderInputUpdate -> answered.copy(gender = state.gender)
            is BirthYearInputUpdate -> answered.copy(yearOfBirth = state.birthYear)
            is PostalCodeInputUpdate -> answered.copy(postalCode = state.postalCode)
            else -> answered
        }
    }

    /**
     * On failure profileUpdateFinished is not emitted, so the wizard stays on the last step and a
     * further goToNextItem saves again.
     */
    private suspend fun saveUserProfile(user: User) {
        try {
            userRepository.saveUser(user)
            AppLog.info("User profile updated successfully")
            profileUpdateFinished.setValue(true)
        } catch (e: Throwable) {
            AppLog.error(
                "An error occurred while updating user profile: " + if (e is UipPlatformError) {
                    e.toString()
                } else {
                    ThrowableUtils.message(e)
                }
            )
            itemChecked.setValue(true)
            displayError.setValue(R.string.error_profile_saved)
        }
    }

}
