/*
 * Result of requesting extra trip minutes: __typename with a nullable success branch and a
 * nullable error branch. toString labels it RequestTripAdditionalMinutes.
 */
package app.graphql

data class RequestTripAdditionalMinutesResult(
    val __typename: String,
    val onTripAdditionalMinutes: OnTripAdditionalMinutes?,
    val onTripAdditionalMinutesError: OnTripAdditionalMinutesError?
) {
    override fun toString(): String =
        "RequestTripAdditionalMinutes(__typename=$__typename, onTripAdditionalMinutes=$onTripAdditionalMinutes, " +
            "onTripAdditionalMinutesError=$onTripAdditionalMinutesError)"
}
