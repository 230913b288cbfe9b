package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

object ProductWrapperAdapter : a_2<ProductWrapper> {
  private val RESPONSE_NAMES = listOf("product")
  override fun b(reader: d_2, customScalarAdapters: m_2): ProductWrapper {
    // "product" decodes through TripItemAdapter into Subscription3. If the key is absent, product
    // stays null rather than failing.
    var product: Subscription3? = null
    while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> product = c_2.a(c_2.b(TripItemAdapter, true)).b(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProductWrapper(product)
  }
  override fun a(writer: e_2, customScalarAdapters: m_2, value: ProductWrapper) {
    writer.p0("product")
    c_2.a(c_2.b(TripItemAdapter, true)).a(writer, customScalarAdapters, value.product)
  }
}
