package confirmation

import messages.AlertMessage

/** What the email confirmation screen shows. */
data class EmailConfirmationState(
    val email: String,
    val step: EmailConfirmationStep,
    val errorMessage: AlertMessage?,
    val isInProgress: Boolean,
)
