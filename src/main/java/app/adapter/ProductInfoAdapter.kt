/*
 * Converts the subscriptionFields fragment between JSON and SubscriptionFields on an object the
 * caller has opened. fromJson scans names until none remain, then requires id, systemId and state;
 * validFrom, validTo and product may be absent or null. state is matched by hand against
 * RemoteSubscriptionStatus raw values rather than through an adapter. toJson writes the matched
 * value's rawValue back.
 */
package app.adapter

import app.graphql.TripEndData
import app.graphql.adapter.TripEndAdapter
import app.input.RemoteSubscriptionStatus
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.util.Date

/**
 * Reads and writes the subscriptionFields fragment from the enclosing ProductSubscription object.
 */
object ProductInfoAdapter : Adapter<SubscriptionFields> {
    val RESPONSE_NAMES = listOf("id", "systemId", "state", "validFrom", "validTo", "product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionFields {
        var id: String? = null
        var systemId: String? = null
        var state: RemoteSubscriptionStatus? = null
        var validFrom: Date? = null
        var validTo: Date? = null
        var product: TripEndData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> systemId = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> {
                    // A JSON null here makes !! throw, so state cannot be null even though later
                    // fields can.
                    val rawValue = reader.nextString()!!
                    // Any raw string with no matching rawValue maps to UNKNOWN__, so an
                    // unrecognised state does not fail the read.
                    state = RemoteSubscriptionStatus.values().firstOrNull { it.rawValue == rawValue }
                        ?: RemoteSubscriptionStatus.UNKNOWN__
                }
                3 -> validFrom = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                4 -> validTo = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                // obj(true) buffers the product object before TripEndAdapter reads it, and
                // nullable() accepts a JSON null.
                5 -> product = TripEndAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SubscriptionFields(
            id = id!!, systemId = systemId!!, state = state!!, validFrom = validFrom, validTo = validTo, product = product,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, value.systemId)
        // The original string is not kept, so a state read as UNKNOWN__ is written back as
        // UNKNOWN__'s own rawValue.
        writer.name("state").value(value.state.rawValue)
        writer.name("validFrom")
        DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.validFrom)
        writer.name("validTo")
        DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.validTo)
        writer.name("product")
        TripEndAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
    }
}
