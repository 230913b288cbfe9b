/*
 * A daily time window with an optional date range and list of weekdays; start, end and allHours
 * are required when decoding.
 */
package app.data.entities

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

@Serializable
data class ScheduleEntity(
    val startTime: LocalTime,
    val endTime: LocalTime,
    val allHours: Boolean,
    val startDate: Instant? = null,
    val endDate: Instant? = null,
    val daysOfWeek: List<Int>? = null,
)
