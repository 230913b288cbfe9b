/*
 * An exception holding a discount-code error code from the server, which callers turn into a
 * string resource id or test for the plain ERR_DISCOUNT case.
 */
package no.talrebex.jalritia.model

import androidx.annotation.StringRes
import app.graphql.OnDiscountCodeError
import app.input.DiscountCodeErrorCode
import no.talrebex.jalritia.R

class DiscountCodeServerError(message: String, val errorCode: DiscountCodeErrorCode) :
  RuntimeException(message) {

  /**
   * Translate returned error code to corresponding locale message.
   *
   * @return Resource id from locale strings.
   */
  @StringRes
  fun getLocalizedDiscountMessage(): Int = when(errorCode) {
    // Only these four codes have their own message; every other code, ERR_DISCOUNT included, gets
    // the generic string.
    DiscountCodeErrorCode.ERR_DISCOUNT_EXCEEDS_BALANCE -> R.string.discount_exceeds_balance
    DiscountCodeErrorCode.ERR_DISCOUNT_EXPIRED -> R.string.discount_expired
    DiscountCodeErrorCode.ERR_DISCOUNT_NO_BALANCE -> R.string.discount_no_balance
    DiscountCodeErrorCode.ERR_DISCOUNT_NOT_AVAILABLE -> R.string.discount_not_available
    else -> R.string.discount_generic_error
  }

  /**
   * True only for ERR_DISCOUNT, not for other codes that also show the generic message.
   */
  fun isGenericDiscountError(): Boolean = errorCode == DiscountCodeErrorCode.ERR_DISCOUNT

  companion object {

    fun from(error: OnDiscountCodeError): DiscountCodeServerError =
      DiscountCodeServerError(error.message, error.errorCode)
  }
}
