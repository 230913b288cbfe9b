package app.input

/**
 * The GraphQL schema enum MaxPenaltiesErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class MaxPenaltiesErrorCode(
  val rawValue: String,
) {
  MAX_PENALTY_POINTS_REACHED("MAX_PENALTY_POINTS_REACHED"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
