package api

/** The answer to a contact (e-mail) update: the address the confirmation went to, and whether it was sent. */
data class ContactUpdateResponse(val contact: String, val verified: Boolean)
