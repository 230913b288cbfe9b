/*
 * One legal consent; accepted must be wrapped in Optional.Present.
 */
package app.input

import com.apollographql.apollo3.api.Optional


data class LegalConsentInput(
  val type: LegalConsentType2,
  val enforcement: LegalConsentEnforcement,
  val accepted: Optional.Present<Boolean>,
)
