/*
 * Root data of Trips: a nullable list of nullable trips.
 */
package app.graphql

data class Trips(
    val trips: List<Trip?>?,
) : com.apollographql.apollo3.api.Query.Data
