package app.scalar

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

/**
 * The schema's DateTime scalar: an ISO-8601 text with an offset in, a UTC instant text out.
 */
object DateTimeScalar : Adapter<Date> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Date =
        Date(OffsetDateTime.parse(reader.nextString()!!).toInstant().toEpochMilli())

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Date) {
        writer.value(Instant.ofEpochMilli(value.time).toString())
    }
}
