/*
 * Converts a dock slot object with the keys number, type and dockGroup to and from DockSlot. The
 * JSON "number" is kept in the proxySlot property and may be null, as may the type, which goes
 * through SponsorAdapter's dock type adapter. dockGroup is a required nested object read by
 * ProductIdAdapter without buffering, and an absent key makes the !! throw.
 */
package app.adapter

import app.input.DockType
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DockSlotAdapter : Adapter<DockSlot> {
  private val RESPONSE_NAMES = listOf("number", "type", "dockGroup")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockSlot {
    var proxySlot: Int? = null
    var type: DockType? = null
    var dockGroup: DockGroup? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> proxySlot = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> type = SponsorAdapter.dockTypeAdapter.nullable().fromJson(reader, customScalarAdapters)
        // Unlike number and type, this field has no nullable() wrapper, so a null dockGroup is not
        // accepted as null.
        2 -> dockGroup = ProductIdAdapter.obj(false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return DockSlot(proxySlot, type, dockGroup!!)
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockSlot) {
    writer.name("number")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.proxySlot)
    writer.name("type")
    SponsorAdapter.dockTypeAdapter.nullable().toJson(writer, customScalarAdapters, value.type)
    writer.name("dockGroup")
    ProductIdAdapter.obj(false).toJson(writer, customScalarAdapters, value.dockGroup)
  }
}
