/*
 * Error branch for payment methods: a message plus a typed errorCode.
 */
package app.graphql

import app.input.ErrorCode

data class OnPaymentMethodError(
    val message: String,
    val errorCode: ErrorCode,
)
