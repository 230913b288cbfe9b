package app.input

/**
 * The GraphQL schema enum PenaltyStatus. Server values without a constant here read as UNKNOWN__.
 */
enum class PenaltyStatus(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
