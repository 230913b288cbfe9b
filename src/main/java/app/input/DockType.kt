package app.input

/**
 * The GraphQL schema enum DockType. Server values without a constant here read as UNKNOWN__.
 */
enum class DockType(
  val rawValue: String,
) {
  physical("physical"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
