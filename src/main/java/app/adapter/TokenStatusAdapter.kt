/*
 * Reads and writes a token with its invoice status as TokenStatus through two plain functions
 * instead of the Adapter interface. The status travels as its rawValue string, matched against the
 * RemoteInvoiceStatus entries on read and taken from the entry on write.
 */
package app.adapter

import app.input.RemoteInvoiceStatus
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TokenStatusAdapter {
    val RESPONSE_NAMES = listOf("token", "status")
    fun readTokenStatus(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TokenStatus {
        var token: String? = null
        var status: RemoteInvoiceStatus? = null
        
        fromJson@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
                // Any string that matches no entry is read without error, but the received text is
                // not kept, so writing it back emits UNKNOWN__'s own rawValue.
                1 -> {
                    val rawValue = reader.nextString()!!
                    // Unrecognised values map to UNKNOWN__
                    status = RemoteInvoiceStatus.values().firstOrNull { it.rawValue == rawValue }
                        ?: RemoteInvoiceStatus.UNKNOWN__
                }
                else -> break@fromJson
            }
        }
        
        
        // Both token and status are required, and either one missing makes its !! throw.
        return TokenStatus(
            token = token!!,
            status = status!!
        )
    }
    
    fun writeTokenStatus(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TokenStatus
    ) {
        writer.name("token")
        StringAdapter.toJson(writer, customScalarAdapters, value.token)
        writer.name("status")
        writer.value(value.status.rawValue)
    }
}
