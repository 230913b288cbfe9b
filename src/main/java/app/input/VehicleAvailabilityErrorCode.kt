package app.input

/**
 * The GraphQL schema enum VehicleAvailabilityErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class VehicleAvailabilityErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
