package app.graphql

import app.adapter.ItemDetails

/**
 * The product a value code gives (validateValueCode), carrying the productFields fragment.
 */
data class ValidateValueCode(
    val typename: String,
    val itemDetails: ItemDetails,
) {
    val productFields: ItemDetails get() = itemDetails
}
