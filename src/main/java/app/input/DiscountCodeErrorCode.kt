package app.input

/**
 * The GraphQL schema enum DiscountCodeErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class DiscountCodeErrorCode(
  val rawValue: String,
) {
  ERR_DISCOUNT("ERR_DISCOUNT"),
  ERR_DISCOUNT_EXCEEDS_BALANCE("ERR_DISCOUNT_EXCEEDS_BALANCE"),
  ERR_DISCOUNT_EXPIRED("ERR_DISCOUNT_EXPIRED"),
  ERR_DISCOUNT_NOT_AVAILABLE("ERR_DISCOUNT_NOT_AVAILABLE"),
  ERR_DISCOUNT_NO_BALANCE("ERR_DISCOUNT_NO_BALANCE"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
