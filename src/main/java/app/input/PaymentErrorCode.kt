package app.input

/**
 * The GraphQL schema enum PaymentErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class PaymentErrorCode(
  val rawValue: String,
) {
  USER_CARD_EXPIRED("USER_CARD_EXPIRED"),
  USER_MUST_ADD_PAYMENT_CARD("USER_MUST_ADD_PAYMENT_CARD"),
  WALLET_BALANCE_LOW("WALLET_BALANCE_LOW"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
