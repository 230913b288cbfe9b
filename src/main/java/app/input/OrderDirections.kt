package app.input

/**
 * The GraphQL schema enum OrderDirections. Server values without a constant here read as UNKNOWN__.
 */
enum class OrderDirections(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
