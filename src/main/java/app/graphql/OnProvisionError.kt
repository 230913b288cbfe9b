/*
 * Provisioning error carrying a message and its ErrorCode, both required.
 */
package app.graphql

import app.input.ErrorCode

data class OnProvisionError(
    val message: String,
    val errorCode: ErrorCode,
)
