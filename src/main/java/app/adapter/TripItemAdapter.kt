package app.adapter

internal object TripItemAdapter : D4.a_2<TripItem> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): TripItem {
    var __typename: String? = null

    loop@while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> __typename = D4.c_2.a.b(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // The item is read even when __typename is missing. The !! below fails only after
    // ItemDetailsAdapter has read its fields.
    reader.h0()
    val item: ItemDetails = ItemDetailsAdapter.readFragment(reader, customScalarAdapters)
    return TripItem(
      __typename = __typename!!,
      item = item
    )
  }

  override fun a(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2,
    `value`: TripItem,
  ) {
    writer.p0("__typename")
    D4.c_2.a.a(writer, customScalarAdapters, value.__typename)

    ItemDetailsAdapter.responseNames

    // The item's fields are written right after __typename, at the same level, with no enclosing
    // field name.
    ItemDetailsAdapter.writeFragment(writer, customScalarAdapters, value.item)
  }
}
