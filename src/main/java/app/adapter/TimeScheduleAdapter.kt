/*
 * Reads a schedule JSON object into a TimeSchedule through the companion's fromJson, which only
 * reads and has no writer. Fields may arrive in any order and are collected into nullable locals;
 * start and end times are parsed as LocalTime, the optional dates go through DateTimeScalar, and
 * the required fields are checked only after the object ends.
 */
package app.adapter

import app.scalar.DateTimeScalar
import java.time.LocalTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable

@Suppress("name_shadowing")
abstract class TimeScheduleAdapter : Adapter<TimeSchedule> {
    companion object {
        /**
         * Each name's index is its case number in fromJson, so both must change together.
         */
        val TIME_SCHEDULE_RESPONSE_NAMES = listOf("startTime", "endTime", "allHours", "startDate", "endDate", "daysOfWeek")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeSchedule {
            var startTime: LocalTime? = null
            var endTime: LocalTime? = null
            var allHours: Boolean? = null
            var startDate: Date? = null
            var endDate: Date? = null
            var daysOfWeek: List<Int>? = null
            while (true) {
                when (reader.selectName(TIME_SCHEDULE_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // LocalTime.parse accepts text such as 08:30 or 08:30:15; text of any
                        // other shape throws DateTimeParseException.
                        startTime = LocalTime.parse(rawValue)
                    }
                    1 -> run {
                        val rawValue = reader.nextString()
                        endTime = LocalTime.parse(rawValue)
                    }
                    2 -> {
                        // Read through BooleanAdapter, so a JSON null is not accepted here even
                        // though the local is nullable.
                        allHours = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
                    }
                    3 -> {
                        // nullable() lets a JSON null leave startDate null; endDate below works
                        // the same way.
                        startDate = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters) as Date?
                    }
                    4 -> {
                        endDate = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters) as Date?
                    }
                    5 -> run {
                        // The list may be null, but its elements may not, since IntAdapter is not
                        // wrapped in nullable().
                        daysOfWeek = ListAdapter(IntAdapter).nullable().fromJson(reader, customScalarAdapters) as List<Int>?
                    }
                    else -> break
                }
            }
            // startTime, endTime and allHours are required and !! throws NullPointerException for
            // any that never appeared; the two dates and daysOfWeek may stay null.
            return TimeSchedule(startTime = startTime!!, endTime = endTime!!, allHours = allHours!!, startDate = startDate, endDate = endDate, daysOfWeek = daysOfWeek)
        }
    }
}
