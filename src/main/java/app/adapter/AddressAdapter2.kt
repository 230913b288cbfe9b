package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

object AddressAdapter2 : a_2<StartLocation> {
  private val RESPONSE_NAMES = listOf("address")
  override fun b(reader: d_2, customScalarAdapters: m_2): StartLocation {
    var address: String? = null
    while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> address = c_2.i.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Nothing is required: an object without "address" still yields a StartLocation with a null
    // address.
    return StartLocation(address)
  }
  override fun a(writer: e_2, customScalarAdapters: m_2, value: StartLocation) {
    writer.p0("address")
    c_2.i.a(writer, customScalarAdapters, value.address)
  }
}
