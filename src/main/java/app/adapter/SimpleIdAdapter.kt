/*
 * Reads and writes a ProductId2 as a single-key object {"id": ...}. fromJson loops over the
 * current object's keys, keeping the id string and leaving the loop on any other selectName
 * result. toJson writes only the id key, without opening or closing the object, so the caller must
 * have the object open.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object SimpleIdAdapter : Adapter<ProductId2> {
  private val RESPONSE_NAMES = listOf("id")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductId2 {
    var id: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException if the object has no "id", so ProductId2 is never built without
    // one.
    return ProductId2(id!!)
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductId2) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
