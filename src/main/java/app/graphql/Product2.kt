/*
 * One product, made of its __typename and productFields data; toString prints it as Product.
 */
package app.graphql

import app.adapter.ItemDetails

data class Product2(
    val __typename: String,
    val productFields: ItemDetails,
) {
    override fun toString(): String = "Product(__typename=$__typename, productFields=$productFields)"
}
