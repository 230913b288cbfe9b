package app.input

/**
 * The GraphQL schema enum PhoneVerificationMode. Server values without a constant here read as UNKNOWN__.
 */
enum class PhoneVerificationMode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
