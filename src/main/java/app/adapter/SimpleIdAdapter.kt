package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

object SimpleIdAdapter : a_2<SimpleId> {
  private val RESPONSE_NAMES = listOf("id")
  override fun b(reader: d_2, customScalarAdapters: m_2): SimpleId {
    var id: String? = null
    while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> id = c_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException if the object has no "id", so SimpleId is never built without
    // one.
    return SimpleId(id!!)
  }
  override fun a(writer: e_2, customScalarAdapters: m_2, value: SimpleId) {
    writer.p0("id")
    c_2.a.a(writer, customScalarAdapters, value.id)
  }
}
