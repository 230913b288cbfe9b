/*
 * Mutation data for RateTrip: the resulting userRating, which may be null.
 */
package app.graphql

data class RateTrip(
    val userRating: UserRating?,
) : com.apollographql.apollo3.api.Mutation.Data
