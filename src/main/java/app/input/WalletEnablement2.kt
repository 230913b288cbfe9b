package app.input

/**
 * The GraphQL schema enum WalletEnablement2. Server values without a constant here read as UNKNOWN__.
 */
enum class WalletEnablement2(
  val rawValue: String,
) {
  DISABLED("DISABLED"),
  OPT_IN("OPT_IN"),
  FORCED("FORCED"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
