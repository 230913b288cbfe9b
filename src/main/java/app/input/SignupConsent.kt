package app.input

import optional.OptionalValue
import presence.Absent
import presence.Present

/**
 * Signup consent where autoRenew must be sent, while info and allowCharges default to Absent.
 */
data class SignupConsent(
  val info: OptionalValue<String> = Absent,
  val autoRenew: Present<Boolean>,
  val allowCharges: OptionalValue<Boolean> = Absent,
)
