package app.input

/**
 * The GraphQL schema enum OrderType. Server values without a constant here read as UNKNOWN__.
 */
enum class OrderType(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
