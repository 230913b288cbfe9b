package app.input

/**
 * The GraphQL schema enum AvailabilityErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class AvailabilityErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
