package app.input

/**
 * The GraphQL schema enum SystemAvailabilityErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class SystemAvailabilityErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
