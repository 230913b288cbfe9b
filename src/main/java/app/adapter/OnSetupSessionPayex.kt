/*
 * Carries a non-null redirect URL string for a setup session.
 */
package app.adapter

data class OnSetupSessionPayex(
  val redirectUrl: String,
)
