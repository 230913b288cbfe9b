package app.input

/**
 * The GraphQL schema enum SystemAlertVisibility. Server values without a constant here read as UNKNOWN__.
 */
enum class SystemAlertVisibility(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
