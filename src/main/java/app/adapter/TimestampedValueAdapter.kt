/*
 * Maps an object holding a creation timestamp and an integer value to LastTripAdditionalMinutes
 * and back, with both fields required. On read, the timestamp goes from an offset string to an
 * instant to epoch milliseconds in a Date. On write, the Date becomes an ISO instant string in
 * UTC.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

object TimestampedValueAdapter : Adapter<LastTripAdditionalMinutes> {
    val RESPONSE_NAMES = listOf("createdAt", "value")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            LastTripAdditionalMinutes {
        var createdAt: Date? = null
        
        var value: Int? = null
        
        fromJson@ while (true) {
            // An offset such as +02:00 is subtracted on parsing, and precision below one
            // millisecond is dropped.
            when (reader.selectName(RESPONSE_NAMES)) {
                // ISO-8601 timestamp with offset
                0 -> createdAt = Date(OffsetDateTime.parse(reader.nextString()!!).toInstant().toEpochMilli())
                1 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@fromJson
            }
        }
        
        
        // Either field missing leaves its variable null, and the matching !! throws
        // NullPointerException.
        return LastTripAdditionalMinutes(
            createdAt = createdAt!!,
            value = value!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LastTripAdditionalMinutes
    ) {
        writer.name("createdAt")
        // Instant.toString writes UTC with a Z suffix and omits the fraction when the milliseconds
        // are zero.
        writer.value(Instant.ofEpochMilli(value.createdAt.time).toString())
        writer.name("value")
        IntAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}
