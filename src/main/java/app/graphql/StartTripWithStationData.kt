/*
 * Mutation data wrapping the required startTripWithStation result.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class StartTripWithStationData(
    val startTripWithStation: StartTripWithStationResult,
) : Mutation.Data
