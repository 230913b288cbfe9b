package app.input

/**
 * The GraphQL schema enum OnTripAdditionalMinutesErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class OnTripAdditionalMinutesErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
