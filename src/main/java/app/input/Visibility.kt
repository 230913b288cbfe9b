package app.input

/**
 * The GraphQL schema enum Visibility. Server values without a constant here read as UNKNOWN__.
 */
enum class Visibility(
  val rawValue: String,
) {
  GONE("GONE"),
  HIDDEN("HIDDEN"),
  VISIBLE("VISIBLE"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
