package app.input

/**
 * The GraphQL schema enum TimingErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class TimingErrorCode(
  val rawValue: String,
) {
  COOLOFF_PERIOD("COOLOFF_PERIOD"),
  TOO_MANY_REQUESTS("TOO_MANY_REQUESTS"),
  UIP_ERR_RESERVATION_COOLOFF_PERIOD("UIP_ERR_RESERVATION_COOLOFF_PERIOD"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
