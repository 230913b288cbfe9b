/*
 * Decoded discount data: code and partner may be null, the other two are required.
 */
package app.adapter

public data class DiscountFields(
  public val discountAmount: DiscountAmount,
  public val totalAmountDiscounted: Double,
  public val code: String?,
  public val partner: DiscountPartner?,
)
