/*
 * Reads a subscription object as CurrentSubscription in two passes over the same fields: the first
 * picks out __typename, and after rewinding, ProductInfoAdapter reads the whole object into
 * subscriptionFields. Writing mirrors this, emitting __typename and then letting
 * ProductInfoAdapter add its own fields to the same open object.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductFragmentAdapter : Adapter<CurrentSubscription> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentSubscription {
        var typename: String? = null
        
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        
        // Go back to the start of the object so the fragment reads its own fields
        reader.rewind()
        val readProductInfo = ProductInfoAdapter.fromJson(reader, customScalarAdapters)
        
        
        // A missing __typename makes the !! throw only after the product info has been read.
        return CurrentSubscription(
            __typename = typename!!,
            subscriptionFields = readProductInfo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: CurrentSubscription) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ProductInfoAdapter.toJson(writer, customScalarAdapters, value.subscriptionFields)
    }
}
