/*
 * Runs the email confirmation screen from one state holding the address, step, error and progress
 * flag, starting with the current user's email. confirmEmail and checkEmailConfirmed both go
 * through confirmationStep. It marks progress, runs the server call in viewModelScope, writes the
 * returned Boolean to confirmed, and on an exception logs it and sets a generic error message.
 * Observers read state through stateFlow and the result through confirmed.
 */
package no.talrebex.jalritia.ui.emailconfirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.R
import confirmation.EmailConfirmationState
import confirmation.EmailConfirmationStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.jalritia.UserRepository

class EmailConfirmationViewModel(
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * The empty email stays only when there is no current user or that user has no email.
     */
    internal val state = MutableStateFlow(
        EmailConfirmationState(
            email = "",
            step = EmailConfirmationStep.CONFIRM_EMAIL,
            errorMessage = null,
            isInProgress = false
        )
    )
    val stateFlow = state.asStateFlow()

    init {
        userRepository.currentUser?.email?.let { email ->
            state.update { it.copy(email = email) }
        }
    }

    /** True once the server holds the address as confirmed. */
    val confirmed = MutableStateFlow(false)

    /** ConfirmEmail with the token of the confirmation link; the confirmed user is stored. */
    fun confirmEmail(token: String) = confirmationStep {
        // The returned user is stored as the current user before its confirmation flag is read.
        val user = userRepository.remoteDataSource.fetchRawString(token)
        userRepository.setCurrentUser(user)
        user.isEmailConfirmed
    }

    /** CheckEmailConfirmed: asks the server whether the address is confirmed by now. */
    fun checkEmailConfirmed() = confirmationStep { userRepository.remoteDataSource.fetchUserSettings() }

    private fun confirmationStep(step: suspend () -> Boolean) = viewModelScope.launch {
        // Clearing the old error at start means a retry hides the previous message while it runs.
        state.update { it.copy(isInProgress = true, errorMessage = null) }
        try {
            // The result is written even when false, so a later check can set confirmed back to
            // false.
            confirmed.value = step()
            state.update { it.copy(isInProgress = false) }
        } catch (e: Exception) {
            AppLog.error("Email confirmation failed: ${e.message}")
            // Any exception ends progress and shows error_generic; confirmed keeps its previous
            // value.
            state.update { it.copy(isInProgress = false, errorMessage = AlertMessage(R.string.error_generic)) }
        }
    }
}
