/*
 * Reads and writes the partnerId field of a PartnerAccountDetached member, inside an object the
 * caller opens and closes. It is a plain object rather than an Adapter, so callers invoke
 * readPartnerId and writePartnerId by name.
 */
package app.graphql.adapter

import app.graphql.PartnerAccountDetachedEvent
import app.input.PartnerId2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the field of `... on PartnerAccountDetached { partnerId }`.
 */
object PartnerIdAdapter {
    val RESPONSE_NAMES = listOf("partnerId")

    fun readPartnerId(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PartnerAccountDetachedEvent {
        var partnerId: PartnerId2? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            // The raw string is matched against the PartnerId2 values, and anything unmatched
            // becomes UNKNOWN__.
            partnerId = reader.nextString()!!.let { rawValue -> PartnerId2.values().find { it.rawValue == rawValue } ?: PartnerId2.UNKNOWN__ }
        }
        return PartnerAccountDetachedEvent(partnerId!!)
    }

    fun writePartnerId(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PartnerAccountDetachedEvent) {
        writer.name("partnerId")
        writer.value(value.partnerId.rawValue)
    }
}
