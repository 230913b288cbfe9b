package app.input

/**
 * The GraphQL schema enum FailureReason. Server values without a constant here read as UNKNOWN__.
 */
enum class FailureReason(
  val rawValue: String,
) {
  insufficient_funds("insufficient_funds"),
  card_expired("card_expired"),
  invalid_amount("invalid_amount"),
  fraudulent("fraudulent"),
  processing_error("processing_error"),
  card_blacklisted("card_blacklisted"),
  no_payment_method("no_payment_method"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
