/*
 * Reads and writes the description field of an OnInvoiceFine value as a bare name/value pair
 * inside an object the caller has already opened. The functions live in the companion object, so
 * callers use them through the class name; they do not override the Adapter methods of the
 * abstract class.
 */
package app.graphql.adapter

import app.graphql.OnInvoiceFine
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

 abstract class OnInvoiceFine__Companion__DescriptionAdapter_ : Adapter<OnInvoiceFine> {
    companion object {
        val RESPONSE_NAMES: List<String> = listOf("description")

         fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                 OnInvoiceFine {
             var description: String? = null
             loop@ while (true) {
                 when (reader.selectName(RESPONSE_NAMES)) {
                     0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                     else -> break@loop
                 }
             }
             // A missing description throws NullPointerException through !!.
             return OnInvoiceFine(description = description!!)
         }

         fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnInvoiceFine) {
             writer.name("description")
             StringAdapter.toJson(writer, customScalarAdapters, value.description)
         }
    }
}
