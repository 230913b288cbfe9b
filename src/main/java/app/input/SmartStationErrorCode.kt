package app.input

/**
 * The GraphQL schema enum SmartStationErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class SmartStationErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
