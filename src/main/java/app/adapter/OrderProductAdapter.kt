package app.adapter

/**
 * Holds one required product field, read and written through ProfileAdapter with the same flag so
 * the value round-trips.
 */
public abstract class OrderProductAdapter: D4.a_2<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("product")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: H4.d_2, customScalarAdapters: D4.m_2): OrderProduct {
      var product: ProductIdName? = null

      while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> product = D4.c_2.b(ProfileAdapter, false).b(reader, customScalarAdapters) as ProductIdName
          else -> break
        }
      }

      // product!! throws a NullPointerException if the product field never appeared.
      return OrderProduct(
        product = product!!
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: H4.e_2,
      customScalarAdapters: D4.m_2,
      `value`: OrderProduct,
    ) {
      writer.p0("product")
      D4.c_2.b(ProfileAdapter, false).a(writer, customScalarAdapters, value.product)
    }
  }
}
