package app.input

/**
 * The GraphQL schema enum SystemAlertVisibility. Server values without a constant here read as UNKNOWN__.
 */
enum class SystemAlertVisibility(
  val rawValue: String,
) {
  PUBLIC_ALL("PUBLIC_ALL"),
  PUBLIC_WEB("PUBLIC_WEB"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
