package app.input

import com.apollographql.apollo3.api.Optional


/** Input for confirming a phone verification. */
data class PhoneVerificationInput(
  val twilioVerificationSid: String,
  val code: String,
  val termsAccepted: Optional<Boolean?> = Optional.Absent,
  val legalConsents: Optional<List<LegalConsentInput?>?>,
)
