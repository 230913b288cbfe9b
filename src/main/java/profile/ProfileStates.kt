package profile

import app.profile.ui.GetProfilePhone
import app.profile.ui.GetProfileViewState
import app.profile.ui.ProfileMenuAction
import messages.AlertMessage

/** The profile view model's names for the states and actions that ProfileActionHandler handles. */
typealias HeaderState = GetProfileViewState
typealias ContactState = GetProfilePhone
typealias Html = ProfileMenuAction.SendEmail

val IntercomOpen = ProfileMenuAction.ContactSupport

enum class ContactStatus { NORMAL }

/** What the profile shows of the user once loaded. */
class InfoState

/** The written-support row's text. */
data class SupportState(val text: AlertMessage)

data class UiState(
    val isContactVisible: Boolean = false,
    val contactNumber: String = "",
    val isUnreadVisible: Boolean = false,
    val unreadCount: String = "0"
)
