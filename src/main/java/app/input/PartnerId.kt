package app.input

/**
 * The GraphQL schema enum PartnerId. Server values without a constant here read as UNKNOWN__.
 */
enum class PartnerId(
  val rawValue: String,
) {
  MILAN_ATM("MILAN_ATM"),
  OBOS("OBOS"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
