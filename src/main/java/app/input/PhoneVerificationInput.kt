package app.input

import optional.OptionalValue
import presence.Absent

/** Input for confirming a phone verification. */
data class PhoneVerificationInput(
  val twilioVerificationSid: String,
  val code: String,
  val termsAccepted: OptionalValue<Boolean?> = Absent,
  val legalConsents: OptionalValue<List<LegalConsentInput?>?>,
)
