/*
 * Holds the message and errorCode selected on DiscountCodeError in ApplyDiscountCode.
 */
package app.graphql

import app.input.DiscountCodeErrorCode

data class OnDiscountCodeError(
    val message: String,
    val errorCode: DiscountCodeErrorCode
)
