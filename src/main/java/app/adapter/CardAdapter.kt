package app.adapter

/**
 * cardDetails is filled only when __typename matches "Card". Other types keep only __typename.
 */
internal object CardAdapter : D4.a_2<CardFragment> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): CardFragment {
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
    var cardDetails: CardDetails? = null
    if (H5.H0_2.b(H5.H0_2.c("Card"), customScalarAdapters.b.q(), __typename, customScalarAdapters.b)) {
      reader.h0()
      cardDetails = CardInfoAdapter.readCardInfo(reader, customScalarAdapters)
    }
    return CardFragment(
      __typename = __typename,
      cardDetails = cardDetails
    )
  }

  override fun a(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2,
    `value`: CardFragment,
  ) {
    writer.p0("__typename")
    D4.c_2.a.a(writer, customScalarAdapters, value.__typename)

    val __cardDetails = value.cardDetails
    // A null cardDetails writes only __typename.
    if (__cardDetails != null) {
      CardInfoAdapter.writeCardInfo(writer, customScalarAdapters, __cardDetails)
    }
  }
}
