/*
 * All four fields are required; extraTimeSettings returns tripAdditionalMinutesSettings unchanged
 * under a second name.
 */
package app.adapter

/**
 * The rentalDetailsFields fragment.
 */
data class RentalFields(
    val totalCostIncurred: Double,
    val duration: Int,
    val tripAdditionalMinutesPeriodCount: Int,
    val tripAdditionalMinutesSettings: TripAdditionalMinutesSettings,
) {
    val extraTimeSettings: TripAdditionalMinutesSettings get() = tripAdditionalMinutesSettings
}
