/*
 * Error variant of a partner-account detach, carrying a message and an ErrorCode.
 */
package app.graphql

import app.input.ErrorCode

data class OnDetachPartnerAccountError(
    val message: String,
    val errorCode: ErrorCode
)
