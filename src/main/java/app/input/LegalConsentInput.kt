package app.input

import presence.Present

/**
 * Answer to one legal consent, where accepted is required and cannot be null.
 */
data class LegalConsentInput(
  val type: LegalConsentType2,
  val enforcement: LegalConsentEnforcement,
  val accepted: Present<Boolean>,
)
