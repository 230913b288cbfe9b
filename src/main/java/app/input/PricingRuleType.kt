package app.input

/**
 * The GraphQL schema enum PricingRuleType. Server values without a constant here read as UNKNOWN__.
 */
enum class PricingRuleType(
  val rawValue: String,
) {
  illegal_docking("illegal_docking"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    fun safeValueOf(rawValue: String): PricingRuleType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
