package no.talrebex.jalritia.type

/**
 * The GraphQL schema enum VehicleCategory2. Server values without a constant here read as UNKNOWN__.
 */
enum class VehicleCategory2(
  val rawValue: String,
) {
  bike("bike"),
  ebike("ebike"),
  ebike_with_childseat("ebike_with_childseat"),
  scooter("scooter"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
