package emailconfirmation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel
import kotlin.coroutines.Continuation

/**
 * The resend action of the email confirmation screen: asks the server to mail the confirmation
 * link again to the shown address. Progress and a failure message go to the view model's state.
 */
class ResendEmailConfirmation(
    private val model: EmailConfirmationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val email = model.stateFlow.value.email
        model.state.update { it.copy(isInProgress = true, errorMessage = null) }
        try {
            model.userRepository.updateContact(email)
            model.state.update { it.copy(isInProgress = false) }
        } catch (e: Exception) {
            AppLog.error("Resending the email confirmation failed: ${e.message}")
            model.state.update { it.copy(isInProgress = false, errorMessage = AlertMessage(R.string.error_generic)) }
        }
    }
}
