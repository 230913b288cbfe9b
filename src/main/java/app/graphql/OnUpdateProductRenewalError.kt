/*
 * Error branch of a product renewal update, holding an error code and a message.
 */
package app.graphql

import app.input.UpdateProductRenewalErrorCode

data class OnUpdateProductRenewalError(
    val errorCode: UpdateProductRenewalErrorCode,
    val message: String
)
