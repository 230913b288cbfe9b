/*
 * Converts between a JSON object with one optional "address" string and EndLocation, matching
 * names against RESPONSE_NAMES on read and writing the same single field back. Neither method
 * opens or closes the JSON object, so the caller must already be inside it.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AddressAdapter : Adapter<EndLocation> {
    val RESPONSE_NAMES = listOf("address")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndLocation {
        // Stays null if the field is absent or JSON null, and EndLocation accepts null, so an
        // empty object still reads without error.
        var address: String? = null
        
        
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        
        return EndLocation(address = address)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EndLocation
    ) {
        writer.name("address")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)
    }
}
