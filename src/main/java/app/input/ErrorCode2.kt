package app.input

/**
 * The GraphQL schema enum ErrorCode2. Server values without a constant here read as UNKNOWN__.
 */
enum class ErrorCode2(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
