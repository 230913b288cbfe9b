/*
 * Turns a price item object into PriceItem by reading it twice: first only for its __typename,
 * then, after rewinding, in full through ItemDetailAdapter. The rewind needs a reader that can
 * return to the start of the current object. Writing emits the outer typename, then the item
 * detail's typename and its vehicle reservation fields through TripDetailsAdapter.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PriceItemAdapter : Adapter<PriceItem> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceItem {
        var __typename: String? = null
        
        fromJson@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@fromJson
            }
        }
        
        // Go back to the start of the object so the item detail reads its own fields
        reader.rewind()
        // ItemDetailAdapter sees every field of the object, __typename included.
        val ItemDetail = ItemDetailAdapter.fromJson(reader, customScalarAdapters)
        
        
        // __typename must have been found in the first pass, or the !! throws after the item
        // detail has already been read.
        return PriceItem(
            __typename = __typename!!,
            itemDetail = ItemDetail
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PriceItem
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        val itemDetail = value.itemDetail
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, itemDetail.typename)
        TripDetailsAdapter.toJson(writer, customScalarAdapters, itemDetail.vehicleReservationFields)
    }
}
