package app.input

/**
 * The GraphQL schema enum FailureReason. Server values without a constant here read as UNKNOWN__.
 */
enum class FailureReason(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
