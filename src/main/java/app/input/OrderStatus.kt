package app.input

/**
 * The GraphQL schema enum OrderStatus. Server values without a constant here read as UNKNOWN__.
 */
enum class OrderStatus(
  val rawValue: String,
) {
  CREATED("CREATED"),
  PENDING_PAYMENT("PENDING_PAYMENT"),
  COMPLETED("COMPLETED"),
  PAYMENT_FAILED("PAYMENT_FAILED"),
  CANCELLED("CANCELLED"),
  PENDING_REFUND("PENDING_REFUND"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
