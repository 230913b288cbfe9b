/*
 * Maps {"id": ...} to a DiscountPartner whose id is a PartnerId2 constant, matched by rawValue on
 * read and written back as rawValue. An id read as UNKNOWN__ is written as that constant's
 * rawValue, not the original string, and a missing key makes the !! in fromJson throw.
 */
package app.adapter

import app.input.PartnerId2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EnumIdAdapter : Adapter<DiscountPartner> {
  private val RESPONSE_NAMES = listOf("id")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscountPartner {
    var id: PartnerId2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
          // Raw values without a matching constant map to UNKNOWN__
          val rawValue = reader.nextString()!!
          id = PartnerId2.values().firstOrNull { it.rawValue == rawValue } ?: PartnerId2.UNKNOWN__
        }
        else -> break
      }
    }
    return DiscountPartner(id!!)
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DiscountPartner) {
    writer.name("id")
    writer.value(value.id.rawValue)
  }
}
