package app.input

/**
 * The GraphQL schema enum SystemAlertType. Server values without a constant here read as UNKNOWN__.
 */
enum class SystemAlertType(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
