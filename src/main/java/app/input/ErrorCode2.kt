package app.input

/**
 * The GraphQL schema enum ErrorCode2. Server values without a constant here read as UNKNOWN__.
 */
enum class ErrorCode2(
  val rawValue: String,
) {
  ERR_INVALID_PHONE_VERIFICATION_CODE("ERR_INVALID_PHONE_VERIFICATION_CODE"),
  ERR_PHONE_VERIFICATION_EXPIRED("ERR_PHONE_VERIFICATION_EXPIRED"),
  ERR_PHONE_VERIFICATION_ERROR("ERR_PHONE_VERIFICATION_ERROR"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
