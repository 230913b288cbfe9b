/*
 * Converts an object holding two required integer counts, used and total, to and from FreeMinutes.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UsageAdapter : Adapter<FreeMinutes> {
    val RESPONSE_NAMES = listOf("used", "total")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FreeMinutes {
        var used: Int? = null
        
        var total: Int? = null
        
        // Fields may arrive in either order, since each is matched by its index in RESPONSE_NAMES
        // rather than by position.
        fromJson@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> used = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@fromJson
            }
        }
        
        
        // No relation between used and total is checked, so used above total passes through
        // unchanged, and a missing count makes its !! throw.
        return FreeMinutes(
            used = used!!,
            total = total!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FreeMinutes
    ) {
        writer.name("used")
        IntAdapter.toJson(writer, customScalarAdapters, value.used)
        writer.name("total")
        IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
}
