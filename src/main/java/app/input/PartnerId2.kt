package app.input

/**
 * The GraphQL schema enum PartnerId2. Server values without a constant here read as UNKNOWN__.
 */
enum class PartnerId2(
  val rawValue: String,
) {
  MILAN_ATM("MILAN_ATM"),
  OBOS("OBOS"),
  milan_atm("milan_atm"),
  obos("obos"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
