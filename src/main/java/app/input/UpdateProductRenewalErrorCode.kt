package app.input

/**
 * The GraphQL schema enum UpdateProductRenewalErrorCode. Server values without a constant here read as UNKNOWN__.
 */
enum class UpdateProductRenewalErrorCode(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
