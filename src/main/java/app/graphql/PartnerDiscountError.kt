/*
 * Holds the error branch of the applyPartnerDiscount result: the message and errorCode selected by
 * the PartnerDiscountError case.
 */
package app.graphql

import app.input.ErrorCode

class PartnerDiscountError(
  public val message: String,
  public val errorCode: ErrorCode,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PartnerDiscountError) return false
    if (message != other.message) return false
    if (errorCode != other.errorCode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = message.hashCode()
    result = 31 * result + errorCode.hashCode()
    return result
  }

  /**
   * The printed prefix is OnPartnerDiscountError, not the class name.
   */
  override fun toString(): String = """OnPartnerDiscountError(message=$message, errorCode=$errorCode)"""
}
