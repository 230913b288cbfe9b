/*
 * Wraps partner fragment data and exposes its id and its name, with a null name read as an empty
 * string.
 */
package app.graphql

import app.adapter.ProductIdName

data class PartnerInfo(
    val typename: String,
    val partnerFields: ProductIdName
) {
    val id: String get() = partnerFields.id
    val name: String get() = partnerFields.name.orEmpty()

    override fun toString(): String = "Partner(__typename=$typename, partnerFields=$partnerFields)"
}
