package app.input

/**
 * The GraphQL schema enum OrderStatus. Server values without a constant here read as UNKNOWN__.
 */
enum class OrderStatus(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
