/*
 * Pairs a GraphQL __typename with optional partnerData; typename re-exposes __typename.
 */
package app.adapter

data class MilanAtmCard(
    val __typename: String,
    val partnerData: PartnerData?,
) {
    val typename: String get() = __typename
}
