package app.input

/**
 * The GraphQL schema enum Gender. Server values without a constant here read as UNKNOWN__.
 */
enum class Gender(
  val rawValue: String,
) {
  male("male"),
  female("female"),
  other("other"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
