package app.input

/**
 * The GraphQL schema enum Sponsor. Server values without a constant here read as UNKNOWN__.
 */
enum class Sponsor(
  val rawValue: String,
) {
  OBOS("OBOS"),
  FOODORA("FOODORA"),
  ATB("ATB"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
