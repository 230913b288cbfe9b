package app.input

/**
 * The GraphQL schema enum StationAvailabilityErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class StationAvailabilityErrorCode(
  val rawValue: String,
) {
  DOCKGROUP_CLOSED("DOCKGROUP_CLOSED"),
  INVALID_DOCKGROUP("INVALID_DOCKGROUP"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    fun safeValueOf(rawValue: String): StationAvailabilityErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
