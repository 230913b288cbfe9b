/*
 * Converts between an OperatingHours JSON object and OperatingHours. Reading takes __typename in a
 * first pass, rewinds, and hands the same object to TimeScheduleAdapter. Writing does not use
 * TimeScheduleAdapter: it emits each schedule field itself after __typename.
 */
package app.graphql.adapter

import app.adapter.TimeScheduleAdapter
import app.graphql.OperatingHours
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object OperatingHoursAdapter : Adapter<OperatingHours> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OperatingHours {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields live in the same object, so read it again from the start
    reader.rewind()
    val timeSchedule = TimeScheduleAdapter.fromJson(reader, customScalarAdapters)

    return OperatingHours(
      __typename = __typename!!,
      timeSchedule = timeSchedule
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OperatingHours
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    val timeSchedule = value.timeSchedule

      // startTime and endTime are written as their toString() text rather than through a scalar
      // adapter, so their JSON form is whatever those types print.
      writer.name("startTime")
      writer.value(timeSchedule.startTime.toString())
      writer.name("endTime")
      writer.value(timeSchedule.endTime.toString())
      writer.name("allHours")
      // allHours is required and written as a JSON boolean. The date fields below go through the
      // nullable DateTimeScalar and become JSON null when absent.
      BooleanAdapter.toJson(writer, customScalarAdapters, timeSchedule.allHours)
      writer.name("startDate")
          DateTimeScalar.nullable().toJson(writer, customScalarAdapters, timeSchedule.startDate)
          writer.name("endDate")
          DateTimeScalar.nullable().toJson(writer, customScalarAdapters, timeSchedule.endDate)
          writer.name("daysOfWeek")
          // daysOfWeek is written as a JSON array of integers, or as JSON null when the list
          // itself is null.
          IntAdapter.list().nullable().toJson(writer, customScalarAdapters, timeSchedule.daysOfWeek)

  }
}
