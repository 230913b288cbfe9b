package app.input

/**
 * The GraphQL schema enum SubscriptionErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class SubscriptionErrorCode(
  val rawValue: String,
) {
  SUBSCRIPTION_INACTIVE("SUBSCRIPTION_INACTIVE"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
