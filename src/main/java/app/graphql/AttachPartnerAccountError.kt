/*
 * Holds a message and a PaymentErrorCode, the two fields the error branch selects.
 */
package app.graphql

import app.input.PaymentErrorCode

data class AttachPartnerAccountError(
    val message: String,
    val errorCode: PaymentErrorCode,
)
