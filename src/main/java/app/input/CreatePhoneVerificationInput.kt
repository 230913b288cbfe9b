package app.input

import com.apollographql.apollo3.api.Optional


/** Input for creating a phone verification. */
data class CreatePhoneVerificationInput(
  val phoneNumber: String,
  val mode: PhoneVerificationMode,
  val termsAccepted: Optional<Boolean?> = Optional.Absent,
  val legalConsents: Optional.Present<List<LegalConsentInput>>,
)
