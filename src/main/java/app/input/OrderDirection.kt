package app.input

/**
 * The GraphQL schema enum OrderDirection. Server values without a constant here read as UNKNOWN__.
 */
enum class OrderDirection(
  val rawValue: String,
) {
  ASC("ASC"),
  DESC("DESC"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
