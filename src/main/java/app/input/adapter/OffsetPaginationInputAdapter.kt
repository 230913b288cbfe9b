/*
 * Serializes offset pagination input by writing limit and offset through the optional helper.
 */
package app.input.adapter

import app.input.OffsetPagination
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object OffsetPaginationInputAdapter : InputAdapter<OffsetPagination>() {
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OffsetPagination) {
    // Each key is left out when absent, so an input with both absent writes no fields.
    writer.optional("limit", value.limit, IntAdapter, customScalarAdapters)
    writer.optional("offset", value.offset, IntAdapter, customScalarAdapters)
  }
}
