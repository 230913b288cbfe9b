package app.input

/**
 * The GraphQL schema enum TransactionType. Server values without a constant here read as UNKNOWN__.
 */
enum class TransactionType(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
