/*
 * Converts {"id": ..., "price": ...} to and from ProductIdPrice. The id is required and read with
 * the non-null StringAdapter, so fromJson throws at the !! when it is missing. The price is a
 * Double wrapped in nullable(), so a JSON null or absent price gives null and is written back as
 * JSON null.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable


object ItemPriceAdapter : Adapter<ProductIdPrice> {
  private val RESPONSE_NAMES = listOf("id", "price")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductIdPrice {
    var id: String? = null
    var price: Double? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> price = DoubleAdapter.nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProductIdPrice(id!!, price)
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductIdPrice) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("price")
    DoubleAdapter.nullable().toJson(writer, customScalarAdapters, value.price)
  }
}
