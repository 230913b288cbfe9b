package app.adapter

/**
 * tripAdditionalMinutesSettings of rentalDetailsFields, under the names its readers use.
 */
data class TripAdditionalMinutesSettings(
    val isFeatureEnabled: Boolean,
    val maxTripExtraTimePeriodCount: Int,
    val tripExtraTimePeriodInMinutes: Int,
    val timeToRequestExtraTimeInMinutes: Int,
)
