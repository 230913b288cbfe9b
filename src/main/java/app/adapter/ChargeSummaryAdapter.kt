/*
 * Converts a charge update object between GraphQL JSON and an Update value, treating the JSON as a
 * flat object of id, createdAt, title and description. fromJson collects fields in whatever order
 * they arrive and builds the Update only once the loop ends, while toJson writes the four fields
 * in a fixed order. createdAt is held as a java.util.Date but travels as an ISO-8601 string, so
 * the writer's format must stay one that the reader's OffsetDateTime.parse accepts.
 */
package app.adapter

import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("name_shadowing")
object ChargeSummaryAdapter : Adapter<Any> {
    /**
     * Each name's index here is the case number fromJson handles it under, so reordering the list
     * means renumbering the cases.
     */
    val CHARGE_SUMMARY_RESPONSE_NAMES = listOf("id", "createdAt", "title", "description")
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any,
    ) {
        // A value of any other type throws ClassCastException here.
        val update = value as Update
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, update.id)
        writer.name("createdAt")
        // Instant.toString prints UTC with a trailing Z, for example an instant at 0 ms is printed
        // with a Z offset, which fromJson's OffsetDateTime.parse reads back.
        writer.value(Instant.ofEpochMilli(update.createdAt.time).toString())
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, update.title)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, update.description)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        var id: String? = null
        var createdAt: Date? = null
        var title: String? = null
        var description: String? = null
        // Runs until selectName gives a result no case matches; the else branch then ends reading
        // this object.
        while (true) {
            when (reader.selectName(CHARGE_SUMMARY_RESPONSE_NAMES)) {
                0 -> {
                    id = StringAdapter.fromJson(reader, customScalarAdapters) as String?
                }
                1 -> run {
                    val rawValue = reader.nextString()
                    // The offset is folded into the instant, so a string for 10:00 at +02:00
                    // becomes 08:00 UTC; precision below a millisecond is dropped, and an
                    // unparsable string throws DateTimeParseException.
                    createdAt = Date(OffsetDateTime.parse(rawValue).toInstant().toEpochMilli())
                }
                2 -> {
                    title = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                }
                3 -> {
                    description = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                }
                else -> break
            }
        }
        // id and createdAt are required, and !! throws NullPointerException if either never
        // arrived; a missing title or description just stays null.
        return Update(id = id!!, createdAt = createdAt!!, title = title, description = description)
    }
}
