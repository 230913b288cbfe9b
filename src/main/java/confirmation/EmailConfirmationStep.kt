package confirmation

/** The step that the email confirmation screen shows. */
enum class EmailConfirmationStep { CONFIRM_EMAIL }
