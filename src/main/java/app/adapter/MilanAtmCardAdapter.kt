package app.adapter

/**
 * partnerData is filled only when __typename matches "MilanATMCard". Any other type gives a card
 * with only __typename set.
 */
internal object MilanAtmCardAdapter : D4.a_2<MilanAtmCard> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): MilanAtmCard {
    var __typename: String? = null

    loop@while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> __typename = D4.c_2.a.b(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // Throws an IllegalStateException when __typename never appeared.
    check(__typename != null) {
      "__typename was not found"
    }
    var partnerData: PartnerData? = null
    if (H5.H0_2.b(H5.H0_2.c("MilanATMCard"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
      reader.h0()
      partnerData = PartnerDataAdapter.readFragment(reader, customScalarAdapters)
    }
    return MilanAtmCard(
      __typename = __typename,
      partnerData = partnerData
    )
  }

  override fun a(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2,
    `value`: MilanAtmCard,
  ) {
    writer.p0("__typename")
    D4.c_2.a.a(writer, customScalarAdapters, value.__typename)

    val __partnerData = value.partnerData
    // A null partnerData writes nothing beyond __typename.
    if (__partnerData != null) {
      PartnerDataAdapter.writeFragment(writer, customScalarAdapters, __partnerData)
    }
  }
}
