package app.input

/**
 * The GraphQL schema enum GlobalState. Server values without a constant here read as UNKNOWN__.
 */
enum class GlobalState(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
