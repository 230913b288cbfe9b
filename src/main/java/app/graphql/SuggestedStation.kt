/*
 * One suggested station, reduced to the id the query selects.
 */
package app.graphql

data class SuggestedStation(
    val id: kotlin.String,
)
