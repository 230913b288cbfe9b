package app.jalritia.util

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.text.format.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import no.talrebex.jalritia.model.ZonedWorkingHours
import resources.ResourcesProvider
import time.Timestamp

/**
 * Date and time formats of the app, in the device's locale and time zone unless told otherwise.
 */
object DateTimeUtils {
    val simpleDateFormat: DateFormat get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    val thisMonthsDateFormat: DateFormat get() = SimpleDateFormat("MM/yy", Locale.getDefault())

    fun dateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())

    fun createDateFormat(): DateFormat = dateFormat()

    fun dateFormatter(): DateFormat = dateFormat()

    fun dateTimeFormatter(): DateFormat =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())

    fun dayFormat(): DateFormat = SimpleDateFormat("EEEE", Locale.getDefault())

    fun dateBefore(seconds: Int, date: Date = Date()): Date = Date(date.time - seconds * 1000L)

    fun dateAfter(seconds: Int, date: Date = Date()): Date = Date(date.time + seconds * 1000L)

    /** Whole seconds from now until [time]; negative once it has passed, 0 for none. */
    fun secondsUntil(time: Timestamp?): Long =
        time?.let { it.getDurationTo(Timestamp.now()).inWholeSeconds } ?: 0L

    fun secondsUntil(time: kotlinx.datetime.Instant?): Long =
        secondsUntil(time?.let { Timestamp(java.time.Instant.ofEpochMilli(it.toEpochMilliseconds())) })

    /** A countdown such as "4:05" or "1:02:03", from the milliseconds left (the reservation banner counts in them). */
    fun formatDuration(millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)

    /**
     * A duration in words of the user's locale, such as "1 hr, 5 min"; the seconds are shown only
     * [withSeconds]. Zero or less gives "".
     */
    fun formatDuration(resources: ResourcesProvider, seconds: Long, withSeconds: Boolean): String {
        if (seconds <= 0) return ""
        val measures = mutableListOf<Measure>()
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        if (hours > 0) measures.add(Measure(hours, MeasureUnit.HOUR))
        if (minutes > 0 || (hours == 0L && !withSeconds)) measures.add(Measure(minutes, MeasureUnit.MINUTE))
        if (withSeconds && seconds % 60 > 0) measures.add(Measure(seconds % 60, MeasureUnit.SECOND))
        val locale = resources.context.resources.configuration.locales[0]
        return MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT)
            .formatMeasures(*measures.toTypedArray())
    }

    /** Opening and closing time, such as "07:00 - 22:00", in the system's time zone. */
    fun formatWorkingHours(hours: ZonedWorkingHours): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        hours.systemTimeZoneId?.let { format.timeZone = TimeZone.getTimeZone(it) }
        val start = hours.workingHours?.startDate?.let { format.format(it) } ?: ""
        val end = hours.workingHours?.endDate?.let { format.format(it) } ?: ""
        return "$start - $end"
    }

    /** When a trip started at [startedAt] with a limit of [limitMinutes] expires; "-" without. */
    fun formatExpiry(limitMinutes: Int, startedAt: Date?): String =
        if (limitMinutes < 0 || startedAt == null) "-"
        else dateTimeFormatter().format(Date(startedAt.time + limitMinutes * 60_000L))
}
