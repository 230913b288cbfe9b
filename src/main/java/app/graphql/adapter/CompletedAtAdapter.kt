/*
 * Reads and writes the completedAt timestamp of an OnAsyncProcessCompleted, converting between
 * ISO-8601 text with an offset and java.util.Date. Like the other companion-only adapters here, it
 * handles just the field inside an object the caller has already opened.
 */
package app.graphql.adapter

import app.graphql.OnAsyncProcessCompleted
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class CompletedAtAdapter : Adapter<OnAsyncProcessCompleted> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "completedAt",
        )

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnAsyncProcessCompleted {
            var completedAt: Date? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // OffsetDateTime.parse rejects text without an offset, and toEpochMilli
                        // cuts any precision below one millisecond.
                        val timeSinceEpochInUtc = reader.nextString()!!
                        val instant = OffsetDateTime.parse(timeSinceEpochInUtc).toInstant()
                        completedAt = Date(instant.toEpochMilli())
                    }
                    else -> break
                }
            }
            return OnAsyncProcessCompleted(
                completedAt = completedAt!!
            )
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnAsyncProcessCompleted) {
            writer.name("completedAt")
            value.completedAt.let {
                // Output is always UTC with a Z suffix, so an input at -05:00 comes back as the
                // same instant but as different text.
                val timeSinceEpochInUtc = Instant.ofEpochMilli(it.time).toString()
                writer.value(timeSinceEpochInUtc)
            }
        }
    }
}
