/*
 * Pairs __typename with cardDetails, which may be null.
 */
package app.adapter

data class CardFragment(
    val __typename: String,
    val cardDetails: CardDetails?,
)
