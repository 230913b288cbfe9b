package app.input

/**
 * The GraphQL schema enum LegalConsentType2. Server values without a constant here read as UNKNOWN__.
 */
enum class LegalConsentType2(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
