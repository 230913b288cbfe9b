package app.input

import com.apollographql.apollo3.api.Optional


/**
 * Signup consent where autoRenew must be sent, while info and allowCharges default to Optional.Absent.
 */
data class SignupConsent(
  val info: Optional<String> = Optional.Absent,
  val autoRenew: Optional.Present<Boolean>,
  val allowCharges: Optional<Boolean> = Optional.Absent,
)
