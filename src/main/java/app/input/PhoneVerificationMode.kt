package app.input

/**
 * The GraphQL schema enum PhoneVerificationMode. Server values without a constant here read as UNKNOWN__.
 */
enum class PhoneVerificationMode(
  val rawValue: String,
) {
  login("login"),
  signup("signup"),
  update("update"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
