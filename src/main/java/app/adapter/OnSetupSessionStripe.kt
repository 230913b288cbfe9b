/*
 * Carries a non-null redirect URL string for a Stripe setup session.
 */
package app.adapter

data class OnSetupSessionStripe(
  val redirectUrl: String,
)
