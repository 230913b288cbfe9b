package app.input

/**
 * The GraphQL schema enum of a product's connection price matrix type.
 */
enum class RemoteConnectionPriceMatrixType(
  val rawValue: String,
) {
  TRIP("TRIP"),
  RESERVATION("RESERVATION"),
  UNKNOWN("UNKNOWN"),
  ;
}
