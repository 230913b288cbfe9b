package types

/**
 * The GraphQL schema enum of SubscriptionOrderError.errorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class OrderErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    fun safeValueOf(rawValue: String): OrderErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
