package app.adapter

/**
 * Every field here is required. A response without __typename or payment data fails instead of
 * giving a partial OrderFragment.
 */
public abstract class OrderFragmentAdapter: D4.a_2<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: H4.d_2, customScalarAdapters: D4.m_2): OrderFragment {
      // Stays null unless the loop hits case 0. The !! below turns its absence into a
      // NullPointerException.
      var __typename: String? = null

      while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> __typename = D4.c_2.a.b(reader, customScalarAdapters) as String
          else -> break
        }
      }

      reader.h0()
      // Payment data is read after the __typename loop ends, from the same reader.
      val paymentData: PaymentData = PaymentDataAdapter.readFragment(reader, customScalarAdapters)
      return OrderFragment(
        __typename = __typename!!,
        paymentData = paymentData
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: H4.e_2,
      customScalarAdapters: D4.m_2,
      `value`: OrderFragment,
    ) {
      writer.p0("__typename")
      D4.c_2.a.a(writer, customScalarAdapters, value.__typename)

      PaymentDataAdapter.responseNames

      // Payment data is written inline, not through a PaymentDataAdapter writer, so these names
      // must match what PaymentDataAdapter.readFragment reads.
      val __paymentData = value.paymentData
      writer.p0("__typename")
      D4.c_2.a.a(writer, customScalarAdapters, __paymentData.__typename)
      writer.p0("token")
      D4.c_2.a.a(writer, customScalarAdapters, __paymentData.token)
      writer.p0("amount")
      D4.c_2.a(D4.c_2.c).a(writer, customScalarAdapters, __paymentData.amount)
      PaymentFieldsAdapter.writeFragment(writer, customScalarAdapters, __paymentData.paymentFields)
    }
  }
}
