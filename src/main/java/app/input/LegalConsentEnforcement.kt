package app.input

/**
 * The GraphQL schema enum LegalConsentEnforcement. Server values without a constant here read as UNKNOWN__.
 */
enum class LegalConsentEnforcement(
  val rawValue: String,
) {
  hidden("hidden"),
  required("required"),
  optional("optional"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
