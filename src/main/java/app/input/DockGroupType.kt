package app.input

/**
 * The GraphQL schema enum DockGroupType. Server values without a constant here read as UNKNOWN__.
 */
enum class DockGroupType(
  val rawValue: String,
) {
  HYBRID("HYBRID"),
  PHYSICAL("PHYSICAL"),
  VIRTUAL("VIRTUAL"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
