package app.profile.edit

/** How saving the edited profile ended. */
enum class SaveStatus { SAVED, FAILED }
