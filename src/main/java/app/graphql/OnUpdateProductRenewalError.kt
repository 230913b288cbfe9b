package app.graphql

import app.input.ErrorCode

/**
 * Set in UpdateProductRenewal only when the result is the error branch.
 */
data class OnUpdateProductRenewalError(
    val errorCode: ErrorCode,
    val message: String
)
