/*
 * Error branch data, with a non-null error code and a message.
 */
package app.graphql

import app.input.ErrorCode2

data class OnPhoneVerificationError(val errorCode: ErrorCode2, val message: String)
