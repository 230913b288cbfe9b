package app.input

/**
 * The GraphQL schema enum ErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class ErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
