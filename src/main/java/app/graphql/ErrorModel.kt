/*
 * Pairs an ErrorCode2 with its message text.
 */
package app.graphql

import app.input.ErrorCode2

data class ErrorModel(
    val errorCode: ErrorCode2,
    val message: String,
)
