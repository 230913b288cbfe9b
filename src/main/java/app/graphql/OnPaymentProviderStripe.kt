/*
 * Holds only a GraphQL __typename, which toString prints under that name.
 */
package app.graphql

data class OnPaymentProviderStripe(
    val typename: String
) {
    override fun toString(): String = "OnPaymentProviderStripe(__typename=$typename)"
}
