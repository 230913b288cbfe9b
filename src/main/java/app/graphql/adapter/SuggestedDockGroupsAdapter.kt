/*
 * Maps the suggestedDockGroups field to a nullable list of nullable SuggestedStation items, with
 * IdAdapter encoding and decoding each item. The same adapter chain is built in both directions,
 * so the JSON shape read matches the shape written.
 */
package app.graphql.adapter

import app.graphql.SuggestedDockGroupsResponse
import app.graphql.SuggestedStation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object SuggestedDockGroupsAdapter : Adapter<SuggestedDockGroupsResponse> {
  val RESPONSE_NAMES = listOf("suggestedDockGroups")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SuggestedDockGroupsResponse) {
    writer.name("suggestedDockGroups")
    // The inner nullable() lets single entries be null, and the outer one lets the whole array be
    // null. For example, [{"id":"a"}, null] becomes a two-element list ending in null.
    IdAdapter.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.suggestedDockGroups)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuggestedDockGroupsResponse {
    var suggestedDockGroups: List<SuggestedStation?>? = null
    // An absent key gives a null list, not an empty one.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      suggestedDockGroups = IdAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
    }
    return SuggestedDockGroupsResponse(
      suggestedDockGroups = suggestedDockGroups
    )
  }
}
