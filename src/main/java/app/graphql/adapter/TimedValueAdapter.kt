/*
 * Reads and writes the integer value and the createdAt timestamp of an OnTripAdditionalMinutes,
 * inside an object the caller has already opened. TripAdditionalMinutesAdapter calls it after
 * rewinding, when the typename matches TripAdditionalMinutes. In toJson the parameter is also
 * named value, so value.value is the integer field.
 */
package app.graphql.adapter

import app.graphql.OnTripAdditionalMinutes
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class TimedValueAdapter : Adapter<OnTripAdditionalMinutes> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "value",
            "createdAt",
        )

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripAdditionalMinutes {
            var value: Int? = null
            var createdAt: Date? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> {
                        val timeSinceEpochInUtc = reader.nextString()!!
                        // The text needs an offset. It is converted to the same UTC instant and
                        // truncated to whole milliseconds, so 12.3456 seconds past a minute
                        // becomes 12.345.
                        val instant = OffsetDateTime.parse(timeSinceEpochInUtc).toInstant()
                        createdAt = Date(instant.toEpochMilli())
                    }
                    else -> break
                }
            }
            // Both fields are required: if either one is absent, this throws NullPointerException.
            return OnTripAdditionalMinutes(
                value = value!!,
                createdAt = createdAt!!
            )
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripAdditionalMinutes) {
            writer.name("value")
            IntAdapter.toJson(writer, customScalarAdapters, value.value)
            writer.name("createdAt")
            value.createdAt.let {
                // Written back as UTC with a Z suffix, whatever offset the input carried.
                val timeSinceEpochInUtc = Instant.ofEpochMilli(it.time).toString()
                writer.value(timeSinceEpochInUtc)
            }
        }
    }
}
