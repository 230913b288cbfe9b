package no.talrebex.jalritia.model

/**
 * Cost and duration of the running rental, with the number of extra-time periods taken.
 */
data class RentalDetails(
    val cost: Double = 0.0,
    val durationInSeconds: Long = 0,
    val extraTimePeriodCount: Int = 0,
)
