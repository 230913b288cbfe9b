package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

@Suppress("name_shadowing")
object ChargeSummaryAdapter : a_2 {
    /**
     * The when branches in b are numbered by position in this list, and a writes the fields in the
     * same order.
     */
    val CHARGE_SUMMARY_RESPONSE_NAMES = listOf("id", "createdAt", "title", "description")
    override fun a(
        writer: e_2,
        customScalarAdapters: m_2,
        value: Any?,
    ) {
        // Any value other than an Update throws ClassCastException.
        val update = value as Update
        writer.p0("id")
        c_2.a.a(writer, customScalarAdapters, update.id)
        writer.p0("createdAt")
        // Always written as a UTC instant ending in Z. The offset of the parsed string is not
        // kept, only the instant to the millisecond.
        writer.w(Instant.ofEpochMilli(update.createdAt.time).toString())
        writer.p0("title")
        c_2.i.a(writer, customScalarAdapters, update.title)
        writer.p0("description")
        c_2.i.a(writer, customScalarAdapters, update.description)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): Any {
        var id: String? = null
        var createdAt: Date? = null
        var title: String? = null
        var description: String? = null
        while (true) {
            when (reader.g0(CHARGE_SUMMARY_RESPONSE_NAMES)) {
                0 -> {
                    id = c_2.a.b(reader, customScalarAdapters) as String?
                }
                1 -> run {
                    val rawValue = reader.nextString()
                    // The string must include an offset, and sub-millisecond digits are dropped.
                    createdAt = Date(OffsetDateTime.parse(rawValue).toInstant().toEpochMilli())
                }
                2 -> {
                    title = c_2.i.b(reader, customScalarAdapters) as String?
                }
                3 -> {
                    description = c_2.i.b(reader, customScalarAdapters) as String?
                }
                else -> break
            }
        }
        // id and createdAt are required, while title and description may be null.
        return Update(id = id!!, createdAt = createdAt!!, title = title, description = description)
    }
}
