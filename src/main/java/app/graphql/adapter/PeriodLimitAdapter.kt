/*
 * Reads and writes an OnInvoiceTrip's periodEnd timestamp, its totalLimit amount and an optional
 * list of items, with each item reduced to its __typename by TypenameOnlyAdapter. Branch indices 0
 * to 2 follow the order of RESPONSE_NAMES. The functions live in the companion object and expect
 * the caller to have opened the enclosing object.
 */
package app.graphql.adapter

import app.graphql.Item
import app.graphql.OnInvoiceTrip
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

abstract class DigitalInvoiceTripLimitPeriodAdapter : Adapter<OnInvoiceTrip> {
    companion object {
        val RESPONSE_NAMES = listOf("periodEnd", "totalLimit", "items")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnInvoiceTrip {
            var periodEnd: Date? = null
            var totalLimit: Double? = null
            var items: List<Item>? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // periodEnd is parsed as an offset date-time and kept only as epoch
                    // milliseconds in a Date; toJson writes it back in UTC with a Z suffix.
                    0 -> periodEnd = reader.nextString()!!.let {
                        OffsetDateTime.parse(it).toInstant().toEpochMilli()
                            .let { acc -> Date(acc) }
                    }
                    1 -> totalLimit = DoubleAdapter.fromJson(reader, customScalarAdapters)
                    // Each element goes through obj(false), which opens and closes the element
                    // object around TypenameOnlyAdapter. nullable() turns a JSON null list into
                    // null instead of failing.
                    2 -> items = ListAdapter(TypenameOnlyAdapter.obj(false)).nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // periodEnd and totalLimit are required through !!, while items may stay null.
            return OnInvoiceTrip(periodEnd = periodEnd!!, totalLimit = totalLimit!!, items = items)
        }

        fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnInvoiceTrip
        ) {

            writer.name("periodEnd")
            value.periodEnd.let { Instant.ofEpochMilli(it.time).toString() }.let { writer.value(it) }
            writer.name("totalLimit")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.totalLimit)
            writer.name("items")
            ListAdapter(TypenameOnlyAdapter.obj(false)).nullable().toJson(writer, customScalarAdapters, value.items)
        }
    }
}
