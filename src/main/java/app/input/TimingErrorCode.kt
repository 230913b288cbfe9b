package app.input

/**
 * The GraphQL schema enum TimingErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class TimingErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
