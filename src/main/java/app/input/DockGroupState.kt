package app.input

/**
 * The GraphQL schema enum DockGroupState. Server values without a constant here read as UNKNOWN__.
 */
enum class DockGroupState(
  val rawValue: String,
) {
  ACTIVE("ACTIVE"),
  DECOMMISSIONED("DECOMMISSIONED"),
  MAINTENANCE("MAINTENANCE"),
  NOT_IN_SERVICE("NOT_IN_SERVICE"),
  PLANNING("PLANNING"),
  TESTING("TESTING"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
