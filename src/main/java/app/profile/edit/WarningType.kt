package app.profile.edit

/** The warnings the edit-profile screen shows in a dialog. */
enum class WarningType { SIGN_IN_FAILED, ACCOUNT_ALREADY_LINKED, CONNECT_FAILED, EMAIL_ALREADY_REGISTERED, ACCOUNT_DISABLED }
