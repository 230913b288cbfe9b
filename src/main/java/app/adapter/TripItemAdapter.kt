/*
 * Decodes a trip item by reading __typename, rewinding, and letting ItemDetailsAdapter read the
 * same object into item. toJson writes __typename and then hands the item to ItemDetailsAdapter
 * with the same writer.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TripItemAdapter : Adapter<TripItem> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripItem {
    var __typename: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // Without this rewind, ItemDetailsAdapter would start after the fields the loop has already
    // consumed. A missing __typename is caught only afterwards, by the !!.
    reader.rewind()
    val item: ItemDetails = ItemDetailsAdapter.fromJson(reader, customScalarAdapters)
    return TripItem(
      __typename = __typename!!,
      item = item
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TripItem,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    ItemDetailsAdapter.responseNames

    ItemDetailsAdapter.toJson(writer, customScalarAdapters, value.item)
  }
}
