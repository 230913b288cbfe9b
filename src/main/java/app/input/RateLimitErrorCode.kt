package app.input

/**
 * The GraphQL schema enum RateLimitErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class RateLimitErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
