package app.input

/**
 * The GraphQL schema enum WalletTransactionType. Server values without a constant here read as UNKNOWN__.
 */
enum class WalletTransactionType(
  val rawValue: String,
) {
  CREDIT("CREDIT"),
  CREDIT_REFUND("CREDIT_REFUND"),
  DEBIT("DEBIT"),
  DEBIT_REFUND("DEBIT_REFUND"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
