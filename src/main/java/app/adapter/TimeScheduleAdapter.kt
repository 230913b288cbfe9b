package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import D4.x_2
import H4.d_2
import app.api.DateTimeScalar
import java.time.LocalTime
import java.util.Date

@Suppress("name_shadowing")
abstract class TimeScheduleAdapter : a_2 {
    companion object {
        /**
         * The when branches in fromJson are numbered by position in this list.
         */
        val TIME_SCHEDULE_RESPONSE_NAMES = listOf("startTime", "endTime", "allHours", "startDate", "endDate", "daysOfWeek")
        /**
         * startTime, endTime and allHours are required and throw NullPointerException at the !! if
         * absent. The other fields may stay null.
         */
        fun fromJson(reader: d_2, customScalarAdapters: m_2): TimeSchedule {
            var startTime: LocalTime? = null
            var endTime: LocalTime? = null
            var allHours: Boolean? = null
            var startDate: Date? = null
            var endDate: Date? = null
            var daysOfWeek: List<Double>? = null
            while (true) {
                when (reader.g0(TIME_SCHEDULE_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // LocalTime.parse accepts ISO local times such as "08:30" or "08:30:15".
                        // It throws DateTimeParseException on anything else, including a trailing
                        // offset.
                        startTime = LocalTime.parse(rawValue)
                    }
                    1 -> run {
                        val rawValue = reader.nextString()
                        endTime = LocalTime.parse(rawValue)
                    }
                    2 -> {
                        allHours = c_2.f.b(reader, customScalarAdapters) as Boolean?
                    }
                    3 -> {
                        startDate = c_2.a(DateTimeScalar).b(reader, customScalarAdapters) as Date?
                    }
                    4 -> {
                        endDate = c_2.a(DateTimeScalar).b(reader, customScalarAdapters) as Date?
                    }
                    5 -> run {
                        daysOfWeek = c_2.a(x_2(c_2.b, 0)).b(reader, customScalarAdapters) as List<Double>?
                    }
                    else -> break
                }
            }
            return TimeSchedule(startTime = startTime!!, endTime = endTime!!, allHours = allHours!!, startDate = startDate, endDate = endDate, daysOfWeek = daysOfWeek)
        }
    }
}
