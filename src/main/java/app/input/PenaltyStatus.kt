package app.input

/**
 * The GraphQL schema enum PenaltyStatus. Server values without a constant here read as UNKNOWN__.
 */
enum class PenaltyStatus(
  val rawValue: String,
) {
  NONE("NONE"),
  WARNING("WARNING"),
  SEVERE_WARNING("SEVERE_WARNING"),
  BLOCKED("BLOCKED"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
