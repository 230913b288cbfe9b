package app.profile.ui

import profile.ContactStatus

/** The user's phone number line of the profile screen. */
data class GetProfilePhone(val phoneText: String, val status: ContactStatus, val visible: Boolean)
