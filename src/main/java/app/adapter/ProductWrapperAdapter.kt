/*
 * Wraps the optional nested "product" object as a ProductWrapper. Both directions delegate the
 * object to TripItemAdapter with obj(true), which buffers it first, and with nullable(), so a JSON
 * null product becomes a null product and a null product is written as JSON null.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj


object ProductWrapperAdapter : Adapter<ProductWrapper> {
  private val RESPONSE_NAMES = listOf("product")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductWrapper {
    var product: TripItem? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> product = TripItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProductWrapper(product)
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductWrapper) {
    writer.name("product")
    TripItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
  }
}
