package app.input

/**
 * The GraphQL schema enum Sponsor. Server values without a constant here read as UNKNOWN__.
 * The order adapters read an order's payment methods under this name too (card, blik).
 */
enum class Sponsor(
  val rawValue: String,
) {
  OBOS("OBOS"),
  FOODORA("FOODORA"),
  ATB("ATB"),
  card("card"),
  blik("blik"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
