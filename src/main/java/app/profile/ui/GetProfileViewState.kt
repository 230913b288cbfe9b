package app.profile.ui

import messages.AlertMessage

/** The profile header (the partner card row): shown, enabled, and its title and subtitle. */
data class GetProfileViewState(
    val visible: Boolean,
    val title: AlertMessage,
    val subtitle: AlertMessage,
    val enabled: Boolean,
    val titleVisible: Boolean = true,
    val subtitleVisible: Boolean = true
)
