package app.adapter

import D4.a_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.input.PartnerId2

object EnumIdAdapter : a_2<DiscountPartner> {
  private val RESPONSE_NAMES = listOf("id")
  override fun b(reader: d_2, customScalarAdapters: m_2): DiscountPartner {
    var id: PartnerId2? = null
    while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> {
          // Raw values without a matching constant map to UNKNOWN__
          val rawValue = reader.nextString()!!
          // An unrecognised string still reads as UNKNOWN__, but a null value throws at
          // nextString()!!.
          id = PartnerId2.values().firstOrNull { it.rawValue == rawValue } ?: PartnerId2.UNKNOWN__
        }
        else -> break
      }
    }
    return DiscountPartner(id!!)
  }
  override fun a(writer: e_2, customScalarAdapters: m_2, value: DiscountPartner) {
    writer.p0("id")
    // UNKNOWN__ writes its own rawValue, so an unrecognised id is not echoed back.
    writer.w(value.id.rawValue)
  }
}
