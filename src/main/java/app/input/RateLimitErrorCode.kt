package app.input

/**
 * The GraphQL schema enum RateLimitErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class RateLimitErrorCode(
  val rawValue: String,
) {
  USER_ALREADY_HAS_RESERVATION("USER_ALREADY_HAS_RESERVATION"),
  RESERVATIONS_DAILY_LIMIT("RESERVATIONS_DAILY_LIMIT"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
