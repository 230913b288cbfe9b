package app.adapter

/**
 * __typename chooses between an absolute and a relative discount. For any other type both stay
 * null, so a DiscountAmount may carry neither.
 */
internal object DiscountAmountAdapter : D4.a_2<DiscountAmount> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): DiscountAmount {
    var __typename: String? = null

    loop@while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> __typename = D4.c_2.a.b(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // Fails with an IllegalStateException when the loop ends without seeing __typename.
    check(__typename != null) {
      "__typename was not found"
    }
    var absoluteDiscount: AbsoluteDiscountAmount? = null
    if (H5.H0_2.b(H5.H0_2.c("AbsoluteDiscountAmount"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
      reader.h0()
      absoluteDiscount = AbsoluteDiscountAmountAdapter.readFragment(reader, customScalarAdapters)
    }
    var relativeDiscount: RelativeDiscountAmount? = null
    if (H5.H0_2.b(H5.H0_2.c("RelativeDiscountAmount"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
      reader.h0()
      // The relative case is read through AmountAdapter.readAmount, so its shape follows that
      // adapter, not AbsoluteDiscountAmountAdapter.
      relativeDiscount = AmountAdapter.readAmount(reader, customScalarAdapters)
    }
    return DiscountAmount(
      __typename = __typename,
      absoluteDiscount = absoluteDiscount,
      relativeDiscount = relativeDiscount
    )
  }

  override fun a(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2,
    `value`: DiscountAmount,
  ) {
    writer.p0("__typename")
    D4.c_2.a.a(writer, customScalarAdapters, value.__typename)

    val __absoluteDiscount = value.absoluteDiscount
    if (__absoluteDiscount != null) {
      AbsoluteDiscountAmountAdapter.writeFragment(writer, customScalarAdapters, __absoluteDiscount)
    }

    val __relativeDiscount = value.relativeDiscount
    // Only the variant that is present gets written, matching the read.
    if (__relativeDiscount != null) {
      AmountAdapter.writeAmount(writer, customScalarAdapters, __relativeDiscount)
    }
  }
}
