package app.input

/**
 * The GraphQL schema enum VehicleAvailabilityErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class VehicleAvailabilityErrorCode(
  val rawValue: String,
) {
  NO_VEHICLES_AVAILABLE("NO_VEHICLES_AVAILABLE"),
  UNRESPONSIVE_CONTROLLER("UNRESPONSIVE_CONTROLLER"),
  VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION("VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
