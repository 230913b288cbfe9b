package app.graphql

import app.adapter.PartnerFields

data class PartnerInfo(
    val typename: String,
    val partnerFields: PartnerFields
) {
    /**
     * Labels itself Partner, the fragment's type, and prints __typename.
     */
    override fun toString(): String = "Partner(__typename=$typename, partnerFields=$partnerFields)"
}
