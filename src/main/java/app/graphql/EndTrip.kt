package app.graphql

import com.apollographql.apollo3.api.Mutation

/**
 * Data of EndTripMutation: the ended trip's tripFields.
 */
data class EndTrip(
    val endTrip: EndTripResult,
) : Mutation.Data
