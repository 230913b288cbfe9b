package app.input

/**
 * The GraphQL schema enum PaymentIntentErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class PaymentIntentErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
