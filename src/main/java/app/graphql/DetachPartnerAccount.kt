/*
 * typename records the concrete result type, and each nullable field holds one matching variant.
 */
package app.graphql

data class DetachPartnerAccount(
    val typename: String,
    val onPartnerAccountDetached: PartnerAccountDetachedEvent?,
    val onDetachPartnerAccountError: OnDetachPartnerAccountError?
)
