/*
 * Holds start and end LocalTime values, an allHours flag, optional date bounds and an optional
 * daysOfWeek list, as TimeScheduleAdapter builds it.
 */
package app.adapter

import java.time.LocalTime
import java.util.Date

data class TimeSchedule(
    val startTime: LocalTime,
    val endTime: LocalTime,
    val allHours: Boolean,
    val startDate: Date?,
    val endDate: Date?,
    val daysOfWeek: List<Int>?,
)
