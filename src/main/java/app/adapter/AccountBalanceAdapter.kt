package app.adapter

/**
 * Reads and writes [AccountBalance] as JSON.
 */
object AccountBalanceAdapter : D4.a_2<AccountBalance> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): AccountBalance {
    var typename: String? = null
    while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> typename = D4.c_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.h0()

    // typename!! throws NullPointerException when __typename is absent. Balance is read from this
    // same reader, not from a nested object.
    return AccountBalance(
      typename = typename!!,
      balance = BalanceAdapter.read(
        reader, customScalarAdapters)
    )
  }

  override fun a(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2,
    value: AccountBalance,
  ) {
    writer.p0("__typename")
    D4.c_2.a.a(writer, customScalarAdapters, value.typename)
    // The balance fields are written flat beside __typename, not nested, to match how read takes
    // them from the same reader.
    val balance = value.balance
    writer.p0("enabled")
    D4.c_2.f.a(writer, customScalarAdapters, balance.enabled)
    writer.p0("balance")
    D4.c_2.c.a(writer, customScalarAdapters, balance.balance)
    writer.p0("currency")
    D4.c_2.a.a(writer, customScalarAdapters, balance.currency)
  }
}
