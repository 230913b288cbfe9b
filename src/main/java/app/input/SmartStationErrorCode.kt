package app.input

/**
 * The GraphQL schema enum SmartStationErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class SmartStationErrorCode(
  val rawValue: String,
) {
  DOCKGROUP_CLOSED("DOCKGROUP_CLOSED"),
  DOCKGROUP_IN_SUPERVISOR_MODE("DOCKGROUP_IN_SUPERVISOR_MODE"),
  DOCKGROUP_OFFLINE("DOCKGROUP_OFFLINE"),
  DOCKGROUP_UNAVAILABLE("DOCKGROUP_UNAVAILABLE"),
  UNRESPONSIVE_DOCKGROUP("UNRESPONSIVE_DOCKGROUP"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
