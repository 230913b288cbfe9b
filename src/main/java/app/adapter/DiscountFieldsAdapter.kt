package app.adapter

/**
 * discountAmount and totalAmountDiscounted are required and throw a NullPointerException when
 * absent. code and partner are optional and stay null.
 */
public abstract class DiscountFieldsAdapter: D4.a_2<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> =
        listOf("discountAmount","totalAmountDiscounted","code","partner")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: H4.d_2, customScalarAdapters: D4.m_2): DiscountFields {
      var discountAmount: DiscountAmount? = null

      var totalAmountDiscounted: Double? = null

      var code: String? = null

      var partner: DiscountPartner? = null

      while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          // The writer uses the same DiscountAmountAdapter flag. Changing only one side breaks
          // round-tripping.
          0 -> discountAmount = D4.c_2.b(DiscountAmountAdapter, true).b(reader,
              customScalarAdapters) as DiscountAmount
          1 -> totalAmountDiscounted = D4.c_2.c.b(reader, customScalarAdapters) as Double
          // The nullable cast lets a null code pass without failing.
          2 -> code = D4.c_2.i.b(reader, customScalarAdapters) as String?
          3 -> partner = D4.c_2.a(D4.c_2.b(EnumIdAdapter, false)).b(reader, customScalarAdapters) as DiscountPartner?
          else -> break
        }
      }

      return DiscountFields(
        discountAmount = discountAmount!!,
        totalAmountDiscounted = totalAmountDiscounted!!,
        code = code,
        partner = partner
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: H4.e_2,
      customScalarAdapters: D4.m_2,
      `value`: DiscountFields,
    ) {
      writer.p0("discountAmount")
      D4.c_2.b(DiscountAmountAdapter, true).a(writer, customScalarAdapters, value.discountAmount)

      writer.p0("totalAmountDiscounted")
      D4.c_2.c.a(writer, customScalarAdapters, value.totalAmountDiscounted)

      writer.p0("code")
      D4.c_2.i.a(writer, customScalarAdapters, value.code)

      writer.p0("partner")
      // Written with the same adapter chain as on read, so both sides must change together.
      D4.c_2.a(D4.c_2.b(EnumIdAdapter, false)).a(writer, customScalarAdapters, value.partner)
    }
  }
}
