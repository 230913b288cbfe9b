/*
 * A rental's cost, duration and extra-time period count, each zero by default.
 */
package app.data.entities

import kotlin.time.Duration
import kotlinx.serialization.Serializable

@Serializable
data class RentalDetails(
    val cost: Double = 0.0,
    val durationInSeconds: Duration = Duration.ZERO,
    val extraTimePeriodCount: Int = 0,
)
