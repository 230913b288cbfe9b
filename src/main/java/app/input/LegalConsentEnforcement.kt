package app.input

/**
 * The GraphQL schema enum LegalConsentEnforcement. Server values without a constant here read as UNKNOWN__.
 */
enum class LegalConsentEnforcement(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
