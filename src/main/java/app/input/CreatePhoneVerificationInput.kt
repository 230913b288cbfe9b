package app.input

import optional.OptionalValue
import presence.Absent
import presence.Present

/** Input for creating a phone verification. */
data class CreatePhoneVerificationInput(
  val phoneNumber: String,
  val mode: PhoneVerificationMode,
  val termsAccepted: OptionalValue<Boolean?> = Absent,
  val legalConsents: Present<List<LegalConsentInput>>,
)
