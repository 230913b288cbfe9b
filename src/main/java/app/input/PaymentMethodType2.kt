package app.input

/**
 * The GraphQL schema enum PaymentMethodType2. Server values without a constant here read as UNKNOWN__.
 */
enum class PaymentMethodType2(
  val rawValue: String,
) {
  card("card"),
  blik("blik"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
