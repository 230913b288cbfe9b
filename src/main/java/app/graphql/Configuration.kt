/*
 * Configuration entry that holds its __typename and a nullable PricingRule in onAreaTripEnd.
 */
package app.graphql

data class Configuration(
        val __typename: String,
        val onAreaTripEnd: PricingRule?
)
