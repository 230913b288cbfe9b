/*
 * Reads and writes the five fields of a payment card as CardDetails through two plain functions,
 * readCardInfo and writeCardInfo, instead of the Adapter interface. Reading accepts the fields in
 * any order because each is matched by its index in RESPONSE_NAMES, while writing emits the five
 * names in list order. Neither function opens or closes the object, so both run inside one the
 * caller has already opened.
 */
package app.adapter

import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CardInfoAdapter {
    val RESPONSE_NAMES = listOf("displayBrand", "last4", "expiresAt", "expired", "removable")
    
    fun readCardInfo(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardDetails {
        var displayBrand: String? = null
        
        var last4: String? = null
        
        var expiresAt: String? = null
        
        var expired: Boolean? = null
        
        var removable: Boolean? = null
        
        // Each pass consumes one name and its value, and the loop stops at the first selectName
        // result outside 0..4.
        fromJson@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> displayBrand = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> last4 = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> expiresAt = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> expired = BooleanAdapter.fromJson(reader, customScalarAdapters)
                4 -> removable = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@fromJson
            }
        }
        
        
        // Every field is required: a field that never appeared is still null and its !! throws
        // NullPointerException, so a payload lacking last4 fails here even when the other four
        // were read.
        return CardDetails(
            displayBrand = displayBrand!!,
            last4 = last4!!,
            expiresAt = expiresAt!!,
            expired = expired!!,
            removable = removable!!
        )
    }
    
    fun writeCardInfo(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CardDetails
    ) {
        writer.name("displayBrand")
        StringAdapter.toJson(writer, customScalarAdapters, value.displayBrand)
        writer.name("last4")
        StringAdapter.toJson(writer, customScalarAdapters, value.last4)
        writer.name("expiresAt")
        StringAdapter.toJson(writer, customScalarAdapters, value.expiresAt)
        writer.name("expired")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.expired)
        writer.name("removable")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.removable)
    }
}
