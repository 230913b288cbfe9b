/*
 * Converts {"id": ..., "name": ...} into ProductIdName and back. The id is required and throws at
 * the !! if absent, while the name may be null. fromJson holds the JSON "name" in a local called
 * alias before passing it on, and toJson reads it from the name property, so the key is the same
 * in both directions.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object ProfileAdapter : Adapter<ProductIdName> {
  private val RESPONSE_NAMES = listOf("id", "name")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductIdName {
    var id: String? = null
    var alias: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProductIdName(id!!, alias)
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductIdName) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
