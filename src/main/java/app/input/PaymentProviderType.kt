package app.input

/**
 * The GraphQL schema enum PaymentProviderType. Server values without a constant here read as UNKNOWN__.
 */
enum class PaymentProviderType(
  val rawValue: String,
) {
  BICYCLE("BICYCLE"),
  SCOOTER("SCOOTER"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
