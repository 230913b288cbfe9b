package app.profile.ui

/** The profile screen's dialogs, shown by ProfileActionHandler by ordinal: an information, and the sign-out confirmation. */
enum class ProfileDialogType { INFO, SIGN_OUT }
