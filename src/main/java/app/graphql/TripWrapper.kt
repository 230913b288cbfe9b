/*
 * Root data of the Trip query: one trip, which may be null.
 */
package app.graphql

data class TripWrapper(
    val trip: TripGraphQlResponse?,
) : com.apollographql.apollo3.api.Query.Data
