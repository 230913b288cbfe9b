package app.graphql

import D4.B_2

/**
 * Non-null: a response without requestTripAdditionalMinutes does not fit this type.
 */
data class RequestTripAdditionalMinutesData(
    val requestTripAdditionalMinutes: RequestTripAdditionalMinutes
) : B_2 {
    override fun toString() = "Data(requestTripAdditionalMinutes=$requestTripAdditionalMinutes)"
}
