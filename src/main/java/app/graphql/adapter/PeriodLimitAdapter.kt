package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import D4.x_2
import H4.d_2
import H4.e_2
import app.graphql.Item
import app.graphql.OnInvoiceTrip
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

/**
 * Only the companion functions are used; the class adds no members.
 */
abstract class DigitalInvoiceTripLimitPeriodAdapter : a_2<OnInvoiceTrip> {
    companion object {
        /**
         * Branch indices 0, 1 and 2 in fromJson follow this order.
         */
        val RESPONSE_NAMES = listOf("periodEnd", "totalLimit", "items")
        fun fromJson(reader: d_2, customScalarAdapters: m_2): OnInvoiceTrip {
            var periodEnd: Date? = null
            var totalLimit: Double? = null
            var items: List<Item>? = null
            loop@ while (true) {
                when (reader.g0(RESPONSE_NAMES)) {
                    // The text needs an offset or OffsetDateTime.parse throws. Precision is cut to
                    // milliseconds, so .123456 is stored as .123.
                    0 -> periodEnd = reader.nextString()!!.let {
                        OffsetDateTime.parse(it).toInstant().toEpochMilli()
                            .let { acc -> Date(acc) }
                    }
                    1 -> totalLimit = c_2.c.b(reader, customScalarAdapters)
                    // The same wrapping as in toJson, so items keep one shape in both directions.
                    2 -> items = c_2.a(
                        x_2(c_2.b(TypenameOnlyAdapter, false), 0)
                    ).b(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // periodEnd and totalLimit are required and throw NullPointerException when absent;
            // items may stay null.
            return OnInvoiceTrip(periodEnd = periodEnd!!, totalLimit = totalLimit!!, items = items)
        }

        fun toJson(
            writer: e_2,
            customScalarAdapters: m_2,
            value: OnInvoiceTrip
        ) {

            writer.p0("periodEnd")
            // Always written in UTC with a Z suffix, so a +02:00 input comes back two hours
            // earlier on the clock, at the same instant.
            value.periodEnd.let { Instant.ofEpochMilli(it.time).toString() }.let { writer.w(it) }
            writer.p0("totalLimit")
            c_2.c.a(writer, customScalarAdapters, value.totalLimit)
            writer.p0("items")
            c_2.a(
                x_2(
                    c_2.b(
                        TypenameOnlyAdapter,
                        false
                    ),
                    0
                )
            ).a(writer, customScalarAdapters, value.items)
        }
    }
}
