package app.input

/**
 * The GraphQL schema enum of a price matrix step's type.
 */
enum class RemotePriceMatrixItemType(
  val rawValue: String,
) {
  UNLOCK("UNLOCK"),
  PERIOD("PERIOD"),
  UNKNOWN("UNKNOWN"),
  ;
}
