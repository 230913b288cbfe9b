package app.input

/**
 * The GraphQL schema enum TokenStatus. Server values without a constant here read as UNKNOWN__.
 */
enum class TokenStatus(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
