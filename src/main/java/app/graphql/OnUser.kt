/*
 * User branch of a product renewal update: its __typename plus the parsed ProductRenewalFields.
 */
package app.graphql

import app.adapter.ProductRenewalFields

data class OnUser(
    val typeName: String,
    val productRenewalFields: ProductRenewalFields
) {
    override fun toString(): String =
        "OnUser(__typename=$typeName, productRenewalFields=$productRenewalFields)"
}
