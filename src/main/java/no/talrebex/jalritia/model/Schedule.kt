/*
 * Holds operating-hours schedules built from remote OperatingHours and decides whether one applies
 * now. fromRemote maps each remote entry to one Schedule. isInEffect uses the device clock and
 * default time zone, checking weekday, then date range, then time of day, and returns false at the
 * first check that fails.
 */
package no.talrebex.jalritia.model

import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toKotlinLocalTime

import app.graphql.OperatingHours

import kotlinx.datetime.toKotlinInstant

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class Schedule(
    val startTime: kotlinx.datetime.LocalTime,
    val endTime: kotlinx.datetime.LocalTime,
    val allHours: Boolean,
    val startDate: Instant? = null,
    val endDate: Instant? = null,
    val daysOfWeek: List<Int>? = null
) {

    fun isInEffect(): Boolean {
        val currentDate = LocalDate.now()
        // ISO day number, 1 for Monday through 7 for Sunday, so daysOfWeek must use the same
        // numbering.
        val currentDayOfWeek = currentDate.dayOfWeek.value
        if (daysOfWeek != null && !daysOfWeek.contains(currentDayOfWeek)) {
            return false
        }

        // Dates are compared as calendar days in the system zone, so both the start day and the
        // end day count as in effect.
        if (startDate?.toJavaInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()?.isAfter(currentDate) == true) {
            return false
        }
        if (endDate?.toJavaInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()?.isBefore(currentDate) == true) {
            return false
        }

        // All-hours schedules and equal start and end times count as in effect for the whole day.
        if (allHours || startTime == endTime) {
            return true
        }

        val inFormat = DateTimeFormatter.ofPattern("HH:mm")
        val presentTime = LocalTime.now()
        // Times are turned into text and parsed back as java.time values so they can be compared
        // with LocalTime.now().
        val morningStart = LocalTime.parse(startTime.toString(), inFormat)
        val eveningEnd = LocalTime.parse(endTime.toString(), inFormat)

        val morningStartSecondOfDay = morningStart.toSecondOfDay()
        val eveningEndSecondOfDay = eveningEnd.toSecondOfDay()
        val currentTimeSecondOfDay = presentTime.toSecondOfDay()

        // An end before the start means the time window runs past midnight
        return if (eveningEndSecondOfDay < morningStartSecondOfDay) {
            // For 22:00 to 06:00 the bounds are 79200 and 21600 seconds: 23:30 (84600) and 05:00
            // (18000) pass, while 12:00 (43200) fails.
            currentTimeSecondOfDay >= morningStartSecondOfDay || currentTimeSecondOfDay < eveningEndSecondOfDay
        } else {
            // The end is exclusive: for 08:00 to 17:00, 16:59 is in effect and 17:00 is not.
            currentTimeSecondOfDay in morningStartSecondOfDay until eveningEndSecondOfDay
        }
    }

    companion object {
        fun fromRemote(remote: List<OperatingHours>): List<Schedule> {
            return remote.map { schedule ->
                Schedule(
                    startTime = schedule.timeSchedule.startTime.toKotlinLocalTime(),
                    endTime = schedule.timeSchedule.endTime.toKotlinLocalTime(),
                    startDate = schedule.timeSchedule.startDate?.toInstantValue(),
                    endDate = schedule.timeSchedule.endDate?.toInstantValue(),
                    allHours = schedule.timeSchedule.allHours,
                    daysOfWeek = schedule.timeSchedule.daysOfWeek
                )
            }
        }
    }
}

private fun java.util.Date.toInstantValue(): Instant = toInstant().toKotlinInstant()
