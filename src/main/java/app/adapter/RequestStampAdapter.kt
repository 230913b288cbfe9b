/*
 * Converts a deletion request object, a required timestamp plus an optional requester, to and from
 * DeletionRequest. The timestamp is parsed by hand from an offset date-time string into a
 * java.util.Date and written back as a UTC instant string. The requester goes through
 * SponsorAdapter made nullable, so a JSON null or an absent field leaves it null.
 */
package app.adapter

import app.input.Requester
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

object RequestStampAdapter : Adapter<DeletionRequest> {
    val RESPONSE_NAMES = listOf("requestedAt", "requestedBy")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            DeletionRequest {
        var requestedAt: Date? = null
        var requestedBy: Requester? = null
        
        fromJson@ while (true) {
            // The offset is applied when converting to an instant, so 10:00+02:00 is stored as
            // 08:00 UTC, and toEpochMilli drops any digits finer than a millisecond.
            when (reader.selectName(RESPONSE_NAMES)) {
                // ISO-8601 timestamp with offset
                0 -> requestedAt = Date(OffsetDateTime.parse(reader.nextString()!!).toInstant().toEpochMilli())
                1 -> requestedBy = SponsorAdapter.adapter.nullable().fromJson(reader, customScalarAdapters)
                else -> break@fromJson
            }
        }
        
        
        // Only requestedAt is forced with !!, so a missing timestamp throws while a missing
        // requester does not.
        return DeletionRequest(
            requestedAt = requestedAt!!,
            requestedBy = requestedBy
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: DeletionRequest) {
        writer.name("requestedAt")
        // The original offset is not kept: the instant is written in UTC with a Z suffix, so input
        // of 10:00+02:00 is written back as 08:00Z, the same instant.
        writer.value(Instant.ofEpochMilli(value.requestedAt.time).toString())
        writer.name("requestedBy")
        SponsorAdapter.adapter.nullable().toJson(writer, customScalarAdapters, value.requestedBy)
    }
}
