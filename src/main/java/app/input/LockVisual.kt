package app.input

/**
 * The GraphQL schema enum LockVisual. Server values without a constant here read as UNKNOWN__.
 */
enum class LockVisual(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
