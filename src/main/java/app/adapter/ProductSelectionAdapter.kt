/*
 * Reads and writes an object with one required "product" field. The SimpleIdAdapter object adapter
 * decodes it into a ProductId2, which is then wrapped as ProductRenewalPending.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public abstract class ProductSelectionAdapter: Adapter<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("product")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductRenewalPending {
      // Stays null until "product" is read; the !! below throws when the object lacks it.
      var product: ProductId2? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> product = SimpleIdAdapter.obj(false).fromJson(reader,
              customScalarAdapters) as ProductId2
          else -> break
        }
      }

      return ProductRenewalPending(
        product = product!!
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductRenewalPending,
    ) {
      writer.name("product")
      // Uses the same obj(false) wrapping as the read, so the nested object has the same shape on
      // both sides.
      SimpleIdAdapter.obj(false).toJson(writer, customScalarAdapters, value.product)
    }
  }
}
