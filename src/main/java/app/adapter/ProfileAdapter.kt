package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

object ProfileAdapter : a_2<Profile> {
  /**
   * The JSON key "name" fills alias, and alias is written back under "name".
   */
  private val RESPONSE_NAMES = listOf("id", "name")
  override fun b(reader: d_2, customScalarAdapters: m_2): Profile {
    var id: String? = null
    var alias: String? = null
    while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> id = c_2.a.b(reader, customScalarAdapters)
        1 -> alias = c_2.i.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // id is required and throws NullPointerException if absent. alias may be null.
    return Profile(id!!, alias)
  }
  override fun a(writer: e_2, customScalarAdapters: m_2, value: Profile) {
    writer.p0("id")
    c_2.a.a(writer, customScalarAdapters, value.id)
    writer.p0("name")
    c_2.i.a(writer, customScalarAdapters, value.alias)
  }
}
