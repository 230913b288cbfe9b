package app.input

/**
 * The GraphQL schema enum MaxVehicleCountErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class MaxVehicleCountErrorCode(
  val rawValue: String,
) {
  MAX_VEHICLE_COUNT_REACHED("MAX_VEHICLE_COUNT_REACHED"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
