package app.graphql

import app.adapter.ProductIdName

data class PartnerInfo(
    val typename: String,
    val partnerFields: ProductIdName
) {
    /**
     * Labels itself Partner, the fragment's type, and prints __typename.
     */
    override fun toString(): String = "Partner(__typename=$typename, partnerFields=$partnerFields)"
}
