/*
 * Exception built from a GraphQL product-renewal update error, keeping its message and its typed
 * errorCode.
 */
package no.talrebex.jalritia.model

import app.graphql.OnUpdateProductRenewalError
import app.input.UpdateProductRenewalErrorCode as ItemPrice

class UpdateProductRenewalServerError(message: String, val errorCode: ItemPrice) : RuntimeException(message) {

    companion object {

        /**
         * Copies both fields straight from the GraphQL error; no mapping or defaulting happens
         * here.
         */
        fun from(error: OnUpdateProductRenewalError) =
            UpdateProductRenewalServerError(
                message = error.message,
                errorCode = error.errorCode
            )
    }
}
