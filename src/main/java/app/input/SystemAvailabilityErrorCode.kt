package app.input

/**
 * The GraphQL schema enum SystemAvailabilityErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class SystemAvailabilityErrorCode(
  val rawValue: String,
) {
  SYSTEM_CLOSED("SYSTEM_CLOSED"),
  SYSTEM_NOT_IN_SEASON("SYSTEM_NOT_IN_SEASON"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
