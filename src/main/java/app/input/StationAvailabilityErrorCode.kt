package app.input

/**
 * The GraphQL schema enum StationAvailabilityErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class StationAvailabilityErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
