package app.input

/**
 * The GraphQL schema enum of a product subscription's state. Server values without a constant here read as UNKNOWN__.
 */
enum class RemoteSubscriptionStatus(
  val rawValue: String,
) {
  ACTIVATED("ACTIVATED"),
  ENDED("ENDED"),
  PENDING_ACTIVATION("PENDING_ACTIVATION"),
  REFUNDED("REFUNDED"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
