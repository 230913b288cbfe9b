package app.input

/**
 * The GraphQL schema enum PaymentMethodType2. Server values without a constant here read as UNKNOWN__.
 */
enum class PaymentMethodType2(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
