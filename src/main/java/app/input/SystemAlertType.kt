package app.input

/**
 * The GraphQL schema enum SystemAlertType. Server values without a constant here read as UNKNOWN__.
 */
enum class SystemAlertType(
  val rawValue: String,
) {
  SYSTEM_CLOSURE("SYSTEM_CLOSURE"),
  STATION_CLOSURE("STATION_CLOSURE"),
  STATION_MOVE("STATION_MOVE"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
