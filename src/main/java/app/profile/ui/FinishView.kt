package app.profile.ui

/** The end of the profile screen's loading: on failure the activity closes; on success the partner onboarding may show. */
data class FinishView(val success: Boolean, val showOnboarding: Boolean)
