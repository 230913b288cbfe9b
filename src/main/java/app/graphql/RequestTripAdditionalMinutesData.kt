/*
 * Mutation response data holding the single requestTripAdditionalMinutes result, which toString
 * prints under the label Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation


data class RequestTripAdditionalMinutesData(
    val requestTripAdditionalMinutes: RequestTripAdditionalMinutesResult
) : Mutation.Data {
    override fun toString() = "Data(requestTripAdditionalMinutes=$requestTripAdditionalMinutes)"
}
