package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.input.DockType
import app.type.adapter.SponsorAdapter

object DockSlotAdapter : a_2<DockSlot> {
  /**
   * The key "number" fills proxySlot. The writer must keep emitting "number" so its output reads
   * back through this list.
   */
  private val RESPONSE_NAMES = listOf("number", "type", "dockGroup")
  override fun b(reader: d_2, customScalarAdapters: m_2): DockSlot {
    var proxySlot: Int? = null
    var type: DockType? = null
    var dockGroup: DockGroup? = null
    while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> proxySlot = c_2.k.b(reader, customScalarAdapters)
        1 -> type = c_2.a(SponsorAdapter.dockTypeAdapter).b(reader, customScalarAdapters)
        2 -> dockGroup = c_2.b(ProductIdAdapter, false).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only dockGroup is required: a missing one throws NullPointerException, while number and type
    // may stay null.
    return DockSlot(proxySlot, type, dockGroup!!)
  }
  override fun a(writer: e_2, customScalarAdapters: m_2, value: DockSlot) {
    writer.p0("number")
    c_2.k.a(writer, customScalarAdapters, value.proxySlot)
    writer.p0("type")
    c_2.a(SponsorAdapter.dockTypeAdapter).a(writer, customScalarAdapters, value.type)
    writer.p0("dockGroup")
    c_2.b(ProductIdAdapter, false).a(writer, customScalarAdapters, value.dockGroup)
  }
}
