package app.input

/**
 * The GraphQL schema enum Requester. Server values without a constant here read as UNKNOWN__.
 */
enum class Requester(
  val rawValue: String,
) {
  ADMINISTRATOR("ADMINISTRATOR"),
  USER("USER"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
