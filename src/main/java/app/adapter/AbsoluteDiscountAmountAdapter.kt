package app.adapter

/**
 * Holds one required Double amount, read and written with the same D4.c_2.c adapter so the value
 * round-trips.
 */
public abstract class AbsoluteDiscountAmountAdapter: D4.a_2<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("amount")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: H4.d_2, customScalarAdapters: D4.m_2):
        AbsoluteDiscountAmount {
      var amount: Double? = null

      while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> amount = D4.c_2.c.b(reader, customScalarAdapters) as Double
          else -> break
        }
      }

      // amount!! throws a NullPointerException when the amount field was missing.
      return AbsoluteDiscountAmount(
        amount = amount!!
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: H4.e_2,
      customScalarAdapters: D4.m_2,
      `value`: AbsoluteDiscountAmount,
    ) {
      writer.p0("amount")
      D4.c_2.c.a(writer, customScalarAdapters, value.amount)
    }
  }
}
