/*
 * Reads and writes an object with a single required "product" field. The ProfileAdapter object
 * adapter decodes it into a ProductIdName, which is then wrapped as OrderProduct.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public abstract class OrderProductAdapter: Adapter<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("product")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderProduct {
      var product: ProductIdName? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) wraps ProfileAdapter as a nested-object adapter without buffering.
          0 -> product = ProfileAdapter.obj(false).fromJson(reader, customScalarAdapters) as ProductIdName
          else -> break
        }
      }

      // If "product" never appears, the !! throws NullPointerException instead of building a
      // partial result.
      return OrderProduct(
        product = product!!
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OrderProduct,
    ) {
      writer.name("product")
      ProfileAdapter.obj(false).toJson(writer, customScalarAdapters, value.product)
    }
  }
}
