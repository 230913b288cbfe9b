/*
 * Maps a JSON object holding one nullable title to TitledItem and back through
 * NullableStringAdapter.
 */
package app.graphql.adapter

import app.graphql.TitledItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TitledItemAdapter : Adapter<TitledItem> {
  val RESPONSE_NAMES = listOf("title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TitledItem {
    var title: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // title is never forced, so a JSON null and an object without title both give a TitledItem
    // whose title is null.
    return TitledItem(
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TitledItem) {
    // NullableStringAdapter writes JSON null for a null title, so the title field is always
    // present in the output.
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
