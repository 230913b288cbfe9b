package app.input

/**
 * The GraphQL schema enum MaxVehicleCountErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class MaxVehicleCountErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
