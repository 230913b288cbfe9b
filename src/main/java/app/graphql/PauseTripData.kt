/*
 * Mutation data holding the required pauseTrip result as a PauseTripResult.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class PauseTripData(
    val pauseTrip: PauseTripResult,
) : Mutation.Data
