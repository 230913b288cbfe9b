package no.talrebex.jalritia.model

/**
 * What the system still needs the user to enter; email is true while an email is required.
 */
data class RequiredUserInput(
    val email: Boolean = false,
)
