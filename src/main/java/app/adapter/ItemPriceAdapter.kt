package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

object ItemPriceAdapter : a_2<ProductIdPrice> {
  private val RESPONSE_NAMES = listOf("id", "price")
  override fun b(reader: d_2, customScalarAdapters: m_2): ProductIdPrice {
    var id: String? = null
    var price: Double? = null
    while (true) {
      // Branch numbers are positions in RESPONSE_NAMES. Any other result ends the loop.
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> id = c_2.a.b(reader, customScalarAdapters)
        1 -> price = c_2.a(c_2.c).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException if no id was read, while price may stay null.
    return ProductIdPrice(id!!, price)
  }
  override fun a(writer: e_2, customScalarAdapters: m_2, value: ProductIdPrice) {
    writer.p0("id")
    c_2.a.a(writer, customScalarAdapters, value.id)
    writer.p0("price")
    c_2.a(c_2.c).a(writer, customScalarAdapters, value.price)
  }
}
