package app.input

/**
 * The GraphQL schema enum Sponsor. Server values without a constant here read as UNKNOWN__.
 */
enum class Sponsor(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
