package no.talrebex.jalritia.ui.emailconfirmation

import androidx.lifecycle.ViewModel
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
     * Starts at CONFIRM_EMAIL with an empty email and no error or progress.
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
        // The email is filled only when there is a current user with an email. Otherwise it stays
        // empty.
        userRepository.currentUser?.email?.let { email ->
            state.update { it.copy(email = email) }
        }
    }
}
