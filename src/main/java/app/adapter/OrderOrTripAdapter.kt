package app.adapter

/**
 * __typename decides which of order and invoiceTrip is filled. A type that matches neither leaves
 * both null.
 */
internal object OrderOrTripAdapter : D4.a_2<OrderOrTrip> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): OrderOrTrip {
    var __typename: String? = null

    loop@while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> __typename = D4.c_2.a.b(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // A missing __typename fails here with an IllegalStateException, before either branch is
    // tried.
    check(__typename != null) {
      "__typename was not found"
    }
    var order: OrderFragment? = null
    // Each branch is tested on its own, so a type that passes both tests fills both fields.
    if (H5.H0_2.b(H5.H0_2.c("Order"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
      reader.h0()
      order = OrderFragmentAdapter.readFragment(reader, customScalarAdapters)
    }
    var invoiceTrip: TokenStatus? = null
    if (H5.H0_2.b(H5.H0_2.c("InvoiceTrip"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
      reader.h0()
      invoiceTrip = TokenStatusAdapter.readTokenStatus(reader, customScalarAdapters)
    }
    return OrderOrTrip(
      __typename = __typename,
      order = order,
      invoiceTrip = invoiceTrip
    )
  }

  override fun a(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2,
    `value`: OrderOrTrip,
  ) {
    writer.p0("__typename")
    D4.c_2.a.a(writer, customScalarAdapters, value.__typename)

    // Only branches that are present get written, mirroring the read side.
    val __order = value.order
    if (__order != null) {
      OrderFragmentAdapter.writeFragment(writer, customScalarAdapters, __order)
    }

    val __invoiceTrip = value.invoiceTrip
    if (__invoiceTrip != null) {
      TokenStatusAdapter.writeTokenStatus(writer, customScalarAdapters, __invoiceTrip)
    }
  }
}
