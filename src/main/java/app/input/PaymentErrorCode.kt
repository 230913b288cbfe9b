package app.input

/**
 * The GraphQL schema enum PaymentErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class PaymentErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
