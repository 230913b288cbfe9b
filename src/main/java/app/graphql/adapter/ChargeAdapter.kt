/*
 * Converts one charge object between GraphQL JSON and the Charge model. fromJson collects the five
 * listed fields in whatever order they arrive and builds a Charge once the loop ends, while toJson
 * writes them back in list order. Neither method opens or closes the object's braces, so callers
 * wrap it, as PageRowsAdapter does with obj(false) for each row.
 */
package app.graphql.adapter

import app.graphql.Charge
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ChargeAdapter : Adapter<Charge> {

    /**
     * Each index in this list is a branch in the when of fromJson, so reordering the list means
     * reordering those branches too.
     */
    val RESPONSE_NAMES = listOf(
        "__typename",
        "id",
        "createdAt",
        "amount",
        "currency",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Charge {
        var typename: String? = null
        var id: String? = null
        var createdAt: Date? = null
        var amount: Double? = null
        var currency: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> {
                    // The text must carry an offset. A value at +02:00 becomes the same instant in
                    // UTC, and digits below one millisecond are dropped, so .123456 seconds is
                    // stored as .123.
                    val timeSinceEpochInUtc = reader.nextString()!!
                    val instant = OffsetDateTime.parse(timeSinceEpochInUtc).toInstant()
                    createdAt = Date(instant.toEpochMilli())
                }
                3 -> amount = DoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> currency = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Any listed field that never appeared throws NullPointerException here; a field that
        // appears twice keeps its last value.
        return Charge(
            typename = typename!!,
            id = id!!,
            createdAt = createdAt!!,
            amount = amount!!,
            currency = currency!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Charge) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("createdAt")
        value.createdAt.let {
            // Instant.toString emits UTC with a Z suffix, so the original offset text is not kept
            // on the way back out.
            val timeSinceEpochInUtc = Instant.ofEpochMilli(it.time).toString()
            writer.value(timeSinceEpochInUtc)
        }
        writer.name("amount")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
        writer.name("currency")
        StringAdapter.toJson(writer, customScalarAdapters, value.currency)
    }
}
