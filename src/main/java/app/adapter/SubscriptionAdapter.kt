package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

/**
 * Unlike the typename-checked adapters, this one always reads ProductInfoAdapter, with no type
 * condition.
 */
object SubscriptionAdapter : a_2<Subscription2> {
  val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun b(reader: d_2, customScalarAdapters: m_2):
      Subscription2 {
    var _typename: String? = null
    loop@ while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> _typename = c_2.a.b(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // This runs after the __typename loop, so subscriptionFields are read whatever __typename
    // holds.
    reader.h0()
    val subscriptionFields = ProductInfoAdapter.b(reader, customScalarAdapters)
    // A missing __typename throws through !! only after the nested read has finished.
    return Subscription2(
      typename = _typename!!,
      subscriptionFields = subscriptionFields
    )
  }

  override fun a(
    writer: e_2,
    customScalarAdapters: m_2,
    `value`: Subscription2
  ) {
    writer.p0("__typename")
    c_2.a.a(writer, customScalarAdapters, value.typename)
    ProductInfoAdapter.a(writer, customScalarAdapters, value.subscriptionFields)
  }
}
