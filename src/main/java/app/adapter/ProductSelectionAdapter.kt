package app.adapter

/**
 * Builds ProductRenewalPending from one required product field, read and written through
 * SimpleIdAdapter with the same flag.
 */
public abstract class ProductSelectionAdapter: D4.a_2<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("product")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: H4.d_2, customScalarAdapters: D4.m_2): ProductRenewalPending {
      var product: ProductId? = null

      while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> product = D4.c_2.b(SimpleIdAdapter, false).b(reader,
              customScalarAdapters) as ProductId
          else -> break
        }
      }

      // product!! throws a NullPointerException if the product field never appeared.
      return ProductRenewalPending(
        product = product!!
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: H4.e_2,
      customScalarAdapters: D4.m_2,
      `value`: ProductRenewalPending,
    ) {
      writer.p0("product")
      D4.c_2.b(SimpleIdAdapter, false).a(writer, customScalarAdapters, value.product)
    }
  }
}
