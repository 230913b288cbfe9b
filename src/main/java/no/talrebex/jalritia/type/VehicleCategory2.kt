package no.talrebex.jalritia.type

/**
 * The GraphQL schema enum VehicleCategory2. Server values without a constant here read as UNKNOWN__.
 */
enum class VehicleCategory2(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
